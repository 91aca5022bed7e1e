/*
 * Linear layout manager that runs RecyclerView's child layout pass inside a guard so failures get
 * reported. An IndexOutOfBoundsException is logged together with the tag and then swallowed, so
 * that layout pass simply ends. An IllegalStateException is logged with the context and its
 * message and is then rethrown. The tag and context fields are used only to label these reports.
 */
package cn.com.torrovo.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.AnalyticsHelper2;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    /**
     * The tag starts empty, so if it is never set the error label gets nothing appended.
     */
    public String tag = "";

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    public void setTag(String tag){
        this.tag = tag;
    }

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.context = context;
    }

    public WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    /**
     * Every constructor sets this field, and it is read only when building the
     * IllegalStateException report.
     */
    public Context context;

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);

        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            AnalyticsHelper2.INSTANCE.logError(new IndexOutOfBoundsException("WrapContentLinearLayoutManager#onLayoutChildren" + tag));
        }catch (java.lang.IllegalStateException e){
            AnalyticsHelper2.INSTANCE.logError(new IndexOutOfBoundsException("WrapContentLinearLayoutManager#onLayoutChildren Context:"+context+" IllegalStateException:"+e.getMessage()));
            e.printStackTrace();
            // Rethrowing after logging means callers still see this failure, unlike the index case
            // above.
            throw e;
        }

    }


}
