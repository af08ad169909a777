/*
 * Builds a dialog around an inflated layout using a builder. The Builder collects the content
 * view, size, gravity, y offset, dim amount, outside-touch cancel flag and an optional theme, and
 * build copies these into a new CustomDialog. The window is untouched until onCreate, which runs
 * when the dialog is first shown. Builder methods that reach child views need view(int) to have
 * been called first. After building, updateText and getView work on the same inflated view.
 */
package com.branotra.expdriver.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class CustomDialog extends Dialog {
    private View view;
    private int height;
    private int width;
    private int y;
    private boolean cancelTouchout;
    private int gravity;
    private float dimAmount;
    private Context context;

    /**
     * Both constructors copy the same Builder fields; they differ only in whether a theme is
     * passed to Dialog.
     */
    private CustomDialog(CustomDialog.Builder builder) {
        super(builder.context);
        context = builder.context;
        height = builder.height;
        width = builder.width;
        cancelTouchout = builder.cancelTouchout;
        dimAmount = builder.dimAmount;
        view = builder.view;
        y = builder.y;
        gravity = builder.gravitys;
    }

    private CustomDialog(CustomDialog.Builder builder, int resStyle) {
        super(builder.context, resStyle);
        context = builder.context;
        height = builder.height;
        width = builder.width;
        cancelTouchout = builder.cancelTouchout;
        dimAmount = builder.dimAmount;
        view = builder.view;
        y = builder.y;
        gravity = builder.gravitys;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window settings are applied here rather than in the constructor, so they take effect
        // when the dialog is created for showing.
        setContentView(view);

        setCanceledOnTouchOutside(cancelTouchout);

        // Builder values that were never set keep Java defaults: a dim amount of 0, a gravity of 0
        // and a width, height and y of 0 are passed on as they are.
        getWindow().setDimAmount(dimAmount);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(gravity);
        params.height = height;
        params.width = width;
        // y is stored in the window layout params as a vertical offset, and the window interprets
        // it together with the gravity set above.
        params.y = y;
        window.setAttributes(params);
    }

    /**
     * Does nothing when there is no view or no child with that id. It throws ClassCastException if
     * the child is not a TextView.
     */
    public void updateText(int id, String text) {
        if (view != null) {
            TextView tv = (TextView) view.findViewById(id);
            if (tv != null) {
                tv.setText(text);
            }
        }
    }

    /**
     * The cast is unchecked, so the type at the call site decides T, and a wrong type fails with
     * ClassCastException where the result is assigned.
     */
    public <T extends View> T getView(int id) {
        return (T) this.view.findViewById(id);
    }

    /**
     * Converts dp to pixels with the system display density and rounds to nearest. Example: 10 dp
     * at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28 px.
     */
    public static int dp2px(final float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static final class Builder {

        private View view;
        /**
         * -1 means no theme, and build checks for it to choose a constructor.
         */
        private int resStyle = -1;
        private int y;
        private boolean cancelTouchout;
        private int gravitys;
        private Context context;
        private int height;
        private int width;
        private float dimAmount;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Inflates with a null parent, so the layout root's layout_ attributes are not applied.
         * This call must come before addViewOnclick, setVisible, setText and setTextColor, which
         * look up children in this view.
         */
        public CustomDialog.Builder view(int resView) {
            view = LayoutInflater.from(context).inflate(resView, null);
            return this;
        }

        /**
         * Each height setter overwrites the same field, so the last one called wins; the width
         * setters behave the same way.
         */
        public CustomDialog.Builder heightpx(int val) {
            height = val;
            return this;
        }

        public CustomDialog.Builder widthpx(int val) {
            width = val;
            return this;
        }

        public CustomDialog.Builder heightdp(int val) {
            height = dp2px(val);
            return this;
        }

        public CustomDialog.Builder widthdp(int val) {
            width = dp2px(val);
            return this;
        }

        /**
         * getDimensionPixelOffset turns the dimension into whole pixels by dropping the fraction.
         */
        public CustomDialog.Builder heightDimenRes(int dimenRes) {
            height = context.getResources().getDimensionPixelOffset(dimenRes);
            return this;
        }

        public CustomDialog.Builder widthDimenRes(int dimenRes) {
            width = context.getResources().getDimensionPixelOffset(dimenRes);
            return this;
        }

        public CustomDialog.Builder gravity(int val) {
            gravitys = val;
            return this;
        }

        public CustomDialog.Builder style(int resStyle) {
            this.resStyle = resStyle;
            return this;
        }

        public CustomDialog.Builder cancelTouchout(boolean val) {
            cancelTouchout = val;
            return this;
        }

        /**
         * Throws NullPointerException if view(int) was not called or if no child has this id; the
         * same holds for the three setters below.
         */
        public CustomDialog.Builder addViewOnclick(int viewRes, View.OnClickListener listener) {
            view.findViewById(viewRes).setOnClickListener(listener);
            return this;
        }

        public Builder setVisible(int viewRes, int visible) {
            view.findViewById(viewRes).setVisibility(visible);
            return this;
        }

        public Builder setText(int viewRes, String text) {
            ((TextView) view.findViewById(viewRes)).setText(text);
            return this;
        }

        public Builder setTextColor(int viewRes, int color) {
            ((TextView) view.findViewById(viewRes)).setTextColor(color);
            return this;
        }

        public CustomDialog.Builder setY(int y) {
            this.y = y;
            return this;
        }

        public CustomDialog.Builder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        /**
         * Any value other than the -1 sentinel is passed to Dialog as the theme.
         */
        public CustomDialog build() {
            if (resStyle != -1) {
                return new CustomDialog(this, resStyle);
            } else {
                return new CustomDialog(this);
            }
        }
    }

}
