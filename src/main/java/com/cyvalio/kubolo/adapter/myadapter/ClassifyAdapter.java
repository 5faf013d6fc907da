/*
 * Supplies rows for ClassBean.RcklistBean entries through the BasicAdapter base, creating a
 * ClassifyHolder for each requested position and logging that position.
 */
package com.cyvalio.kubolo.adapter.myadapter;

import com.cyvalio.kubolo.adapter.BasicAdapter;
import com.cyvalio.kubolo.bean.ClassBean;
import com.cyvalio.kubolo.holder.BaseHolder;
import com.cyvalio.kubolo.holder.ClassifyHolder;
import com.cyvalio.kubolo.utils.Logger;

import java.util.ArrayList;

public class ClassifyAdapter extends BasicAdapter<ClassBean.RcklistBean> {
    private ClassifyHolder classifyHolder;

    public ClassifyAdapter(ArrayList<ClassBean.RcklistBean> rcklist) {
        super(rcklist);
    }


    @Override
    protected BaseHolder<ClassBean.RcklistBean> getHolder(int position) {
        Logger.d("创建ClassifyHolder:                " + position);
        // Returns a fresh holder on every call, so no holder is shared between positions.
        return new ClassifyHolder();
    }
}
