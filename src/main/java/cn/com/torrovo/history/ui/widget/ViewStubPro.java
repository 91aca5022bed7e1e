package cn.com.torrovo.history.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.torrovo.R;

import java.lang.ref.WeakReference;

public class ViewStubPro extends View {

    public Context context;

    public ViewStubPro(Context context) {
        this(context, null);
    }

    /**
     * The field initializer for inflatedId runs after the chained constructor returns. It does not
     * undo the values read from attributes.
     */
    public ViewStubPro(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public ViewStubPro(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // A layout of 0 means none is set, so a bare launch() later returns null. An unset
        // inflatedId keeps NO_ID.
        final TypedArray a =
                context.obtainStyledAttributes(attrs, R.styleable.ViewStubPro);
        layoutResource = a.getResourceId(R.styleable.ViewStubPro_layout, 0);
        inflatedId = a.getResourceId(R.styleable.ViewStubPro_inflatedId, NO_ID);
        a.recycle();

        // The stub takes no space and never draws, so it costs nothing until it is launched.
        setVisibility(GONE);
        setWillNotDraw(true);
    }

    /**
     * Inflates with attachToRoot false: the parent supplies layout params for the new root, but
     * the view is not added. When inflatedId is set it is applied here, though launch(View) may
     * replace it later.
     */
    public final View inflate2(ViewGroup parent,@LayoutRes int layoutId) {
        LayoutInflater factory = LayoutInflater.from(context);
        final View view = factory.inflate(layoutId, parent, false);

        if (inflatedId != NO_ID) {
            view.setId(inflatedId);
        }

        return view;
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(null);
    }

    public int getInflatedId() {
        return inflatedId;
    }

    public boolean isLaunched() {
        return launched;
    }


    public View launch() {
        if (layoutResource != 0) {
            return launch(layoutResource);
        }
        return null;
    }

    public void setInflatedId(@IdRes int inflatedId) {
        this.inflatedId = inflatedId;
    }

    public void setLayoutResource(@LayoutRes int layoutResource) {
        this.layoutResource = layoutResource;
    }

    public View launch(@LayoutRes int layoutId) {
        // Casting the parent to ViewGroup assumes the stub is still attached to one.
        final View view = inflate2((ViewGroup) getParent(), layoutId);
        launch(view);
        return view;
    }


    /**
     * A second call does nothing, so the stub is swapped out at most once.
     */
    public void launch(View view) {
        if (!this.launched) {
            final ViewGroup parent = (ViewGroup) getParent();
            int index = parent.indexOfChild(this);
            parent.removeViewInLayout(this);
            // In a ConstraintLayout the new view takes the stub's own id, so constraints that name
            // the stub now act on it.
            if (parent instanceof ConstraintLayout) {
                view.setId(inflatedId = this.getId());
            }
            if (view.getId() == NO_ID) {
                inflatedId = View.generateViewId();
                view.setId(inflatedId);
            }
            // The stub's own params are reused so the new view keeps the stub's size and
            // constraints at the same index.
            final ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams != null) {
                parent.addView(view, index, layoutParams);
            } else {
                parent.addView(view, index);
            }

            this.launched = true;
            // Only a weak reference is kept. Once the view is collected, setVisibility throws.
            this.launchedView = new WeakReference<>(view);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (launchedView != null) {
            final View view = launchedView.get();
            if (view != null) {
                view.setVisibility(visibility);
            } else {
                throw new IllegalStateException("setVisibility called on un-referenced view");
            }
        } else {
            super.setVisibility(visibility);
            if (visibility == VISIBLE || visibility == INVISIBLE) {
                launch();
            }
        }
    }

    public WeakReference<View> launchedView;
    public int layoutResource;
    public int inflatedId = NO_ID;
    public boolean launched = false;
}
