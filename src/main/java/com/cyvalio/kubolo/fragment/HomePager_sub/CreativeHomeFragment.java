/*
 * Shows the home-page product section requested with rck 2 as a grid. requestData fetches and
 * parses it off the UI thread and posts a new HomeProDetailAdapter to the grid. A tap opens
 * MyGoodsDetailsActivity for that product. The posted runnable needs the grid that only
 * getSuccessView assigns. homeProBean holds the latest parsed response, which both the adapter and
 * the click handler read.
 */
package com.cyvalio.kubolo.fragment.HomePager_sub;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.activity.MyGoodsDetailsActivity;
import com.cyvalio.kubolo.adapter.myadapter.HomeProDetailAdapter;
import com.cyvalio.kubolo.bean.HomeProBean;
import com.cyvalio.kubolo.fragment.MyBaseFragment;
import com.cyvalio.kubolo.utils.CommonUtil;
import com.cyvalio.kubolo.utils.HttpUtil;
import com.cyvalio.kubolo.view.SonGridview;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CreativeHomeFragment extends MyBaseFragment implements AdapterView.OnItemClickListener {

    private View view;
    private SonGridview sonGridview;
    private ArrayList<HomeProBean> list = new ArrayList<>();
    private HomeProBean homeProBean;


    @Override
    protected View getSuccessView() {

        // Inflates once and reuses the view on later calls, so the grid and its click listener are
        // set up a single time.
        if (view == null) {
            view = View.inflate(getContext(), R.layout.homefragment_newproducts, null);
            sonGridview = (SonGridview) view.findViewById(R.id.mGridview);
            sonGridview.setOnItemClickListener(this);

        }
        return view;


    }

    @Override
    protected Object requestData() {
        String url = "http://m.shop.example/d1/appapi/app_indexgds.jsp?rck=" + 2;
        String xmlData = HttpUtil.get(url);//读成字符串的数据
        //获取后台串的数据，判断一下是否能请求成功
        try {
            JSONObject jsonObject = new JSONObject(xmlData);
            String p_acttypecode = jsonObject.getString("pstatus");
            // A pstatus of "0" ends the request with null before any parsing or adapter change; a
            // missing key or non-JSON body is only logged and falls through.
            if (p_acttypecode.equals("0")) {
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        if (xmlData != null && !"".equals(xmlData)) {
            Gson gson = new Gson();
            // Gson parses the whole response again into homeProBean, which onItemClick later
            // reads.
            homeProBean = gson.fromJson(xmlData, HomeProBean.class);
            if (list != null) {
                CommonUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        //为GridView绑定数据
                        sonGridview.setAdapter(new HomeProDetailAdapter((ArrayList) homeProBean.getProducts()));
                    }
                });
            }
        }

        // Returns the raw response text, not the parsed bean.
        return xmlData;
    }




    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // position indexes the same product list that was given to the adapter, so grid item 0
          // is product 0.
          String pId = homeProBean.getProducts().get(position).getP_gdsid();
        Intent intent = new Intent(getActivity(), MyGoodsDetailsActivity.class);
        intent.putExtra("pId", pId);
        startActivity(intent);
    }
}
