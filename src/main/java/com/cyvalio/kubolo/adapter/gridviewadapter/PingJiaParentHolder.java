/*
 * Public view references for one row, holding a text field, an image, a grid and a rating bar.
 */
package com.cyvalio.kubolo.adapter.gridviewadapter;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;

public class PingJiaParentHolder{
	public EditText et_act_pingjia_pinpgjia;
	public ImageView iv_act_pingjia_icon;
	public GridView gridview;
	public RatingBar rb_act_pingjia;
}
