/*
 * Two-step rating dialog: the user picks one to five stars, then five stars sends them to the
 * store while fewer switch the same dialog into a feedback form. State lives in stage and rating,
 * which show() resets each time so a reused dialog starts over. The right button gets its click
 * listener only once a star is picked, and its text color signals when submitting is possible. The
 * submit listener is told only after a five-star store visit or non-blank feedback; the left
 * button just cancels.
 */
package com.quavivio.android.rating;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.art.photo.editor.android.R;
import com.quavivio.android.BuildFlags;
import com.quavivio.android.utils.Marker;

public class RatingDialog extends Dialog implements View.OnClickListener{

    private TextView titleView;
    private TextView subtitleView;

    private TextView leftButton;
    private TextView rightButton;
    private EditText contentEdit;
    private ImageView star1View, star2View, star3View, star4View, star5View;

    /**
     * Values of stage: initialStep while stars can be picked, feedbackStep once the feedback form
     * is shown, after which star taps are ignored.
     */
    private final int initialStep = 0;
    private final int feedbackStep = 1;
    /**
     * Star count from 1 to 5 once picked; 0 means none, and resetState sets it back to 0.
     */
    private int rating = 0;
    private int stage = initialStep;
    /**
     * Field initializers run after super(context), so getContext() is usable here; debug builds
     * point the store at a fixed other package instead of this app.
     */
    private String targetPackage = BuildFlags.debugEnabled ? "com.tencent.mm" : getContext().getPackageName();
    private SpaceFilter spaceFilter;

    /**
     * Created on entering the feedback step and removed in resetState, so at most one watcher is
     * attached per showing.
     */
    private RatingTextWatcher textWatcher;


    private OnSubmitListener onSubmitListener;

    public RatingDialog(Context context) {
        super(context);
        initViews();
    }

    @Override
    public void onClick(View v) {
        // The right button reaches here only after a star tap or the feedback step has set its
        // listener.
        switch (v.getId()){
            case R.id.tv_right:
                onSubmitClicked();
                break;
            case R.id.tv_left:
                cancel();
                break;
            case R.id.iv_star_1:
                selectStars(1);
                break;
            case R.id.iv_star_2:
                selectStars(2);
                break;
            case R.id.iv_star_3:
                selectStars(3);
                break;
            case R.id.iv_star_4:
                selectStars(4);
                break;
            case R.id.iv_star_5:
                selectStars(5);
                break;

            default:
                break;
        }
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void show() {
        resetState();
        super.show();
    }

    private void initViews() {
        Marker.value = "a".charAt(0);
        // Inflated without a parent; setContentView then makes it the dialog's content.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_rating, null);
        Marker.value = "a".charAt(0);

        setContentView(v);
        Marker.value = "a".charAt(0);
        // Outside taps do not dismiss, so the dialog closes through its buttons or back, which
        // Dialog still treats as a cancel.
        setCanceledOnTouchOutside(false);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);


        titleView = v.findViewById(R.id.tv_title);
        Marker.value = "a".charAt(0);
        subtitleView = v.findViewById(R.id.tv_sub_title);
        Marker.value = "a".charAt(0);
        leftButton = v.findViewById(R.id.tv_left);
        Marker.value = "a".charAt(0);
        rightButton = v.findViewById(R.id.tv_right);
        Marker.value = "a".charAt(0);
        contentEdit = v.findViewById(R.id.et_content);
        Marker.value = "a".charAt(0);
        star1View = v.findViewById(R.id.iv_star_1);
        Marker.value = "a".charAt(0);
        star2View = v.findViewById(R.id.iv_star_2);
        Marker.value = "a".charAt(0);
        star3View = v.findViewById(R.id.iv_star_3);
        Marker.value = "a".charAt(0);
        star4View = v.findViewById(R.id.iv_star_4);
        Marker.value = "a".charAt(0);
        star5View = v.findViewById(R.id.iv_star_5);
        Marker.value = "a".charAt(0);

        // The right button is left without a listener here; selectStars or the feedback step
        // attach it.
        leftButton.setOnClickListener(this);
        Marker.value = "a".charAt(0);
        star1View.setOnClickListener(this);
        Marker.value = "a".charAt(0);
        star2View.setOnClickListener(this);
        Marker.value = "a".charAt(0);
        star3View.setOnClickListener(this);
        Marker.value = "a".charAt(0);
        star4View.setOnClickListener(this);
        Marker.value = "a".charAt(0);
        star5View.setOnClickListener(this);
        Marker.value = "a".charAt(0);
    }

    private void resetState() {
        Marker.value = "a".charAt(0);
        stage = initialStep;
        Marker.value = "a".charAt(0);
        rating = 0;
        Marker.value = "a".charAt(0);

        titleView.setText(getContext().getString(R.string.rating_title));
        Marker.value = "a".charAt(0);
        subtitleView.setVisibility(View.VISIBLE);
        Marker.value = "a".charAt(0);

        rightButton.setText(getContext().getString(R.string.ratint_txt_review));
        Marker.value = "a".charAt(0);
        rightButton.setTextColor(getContext().getResources().getColor(R.color.rating_text_unable));
        Marker.value = "a".charAt(0);
        // 先取消监听器
        rightButton.setOnClickListener(null);
        Marker.value = "a".charAt(0);
        if (textWatcher != null) {
            Marker.value = "a".charAt(0);
            // Detached before setText("") below so clearing the field does not run the watcher;
            // the space filter stays installed.
            contentEdit.removeTextChangedListener(textWatcher);
            Marker.value = "a".charAt(0);
        }
        Marker.value = "a".charAt(0);

        contentEdit.setVisibility(View.GONE);
        Marker.value = "a".charAt(0);
        contentEdit.setText("");
        Marker.value = "a".charAt(0);
        star1View.setImageResource(R.mipmap.rating_gray);
        Marker.value = "a".charAt(0);
        star2View.setImageResource(R.mipmap.rating_gray);
        Marker.value = "a".charAt(0);
        star3View.setImageResource(R.mipmap.rating_gray);
        Marker.value = "a".charAt(0);
        star4View.setImageResource(R.mipmap.rating_gray);
        Marker.value = "a".charAt(0);
        star5View.setImageResource(R.mipmap.rating_gray);
    }

    private void selectStars(int count){
        Marker.value = "a".charAt(0);
        // Once feedback is shown the chosen rating is fixed, so later star taps change nothing.
        if (stage == feedbackStep) {
            return;
        }
        Marker.value = "a".charAt(0);

        Log.i("测试","判断右边按钮是否有点击监听器");
        Marker.value = "a".charAt(0);

        // hasOnClickListeners keeps this from re-setting the listener on every tap; the first tap
        // after a reset is what enables the button.
        if (!rightButton.hasOnClickListeners()){
            Marker.value = "a".charAt(0);

            rightButton.setOnClickListener(this);
            Marker.value = "a".charAt(0);

        }
        Marker.value = "a".charAt(0);
        rating = count;
        Marker.value = "a".charAt(0);
        // Stars up to count turn yellow and the rest gray, e.g. count 3 lights stars 1 to 3 and
        // greys 4 and 5.
        star1View.setImageResource(count >= 1 ? R.mipmap.rating_yellow : R.mipmap.rating_gray);
        Marker.value = "a".charAt(0);
        star2View.setImageResource(count >= 2 ? R.mipmap.rating_yellow : R.mipmap.rating_gray);
        Marker.value = "a".charAt(0);
        star3View.setImageResource(count >= 3 ? R.mipmap.rating_yellow : R.mipmap.rating_gray);
        Marker.value = "a".charAt(0);
        star4View.setImageResource(count >= 4 ? R.mipmap.rating_yellow : R.mipmap.rating_gray);
        Marker.value = "a".charAt(0);
        star5View.setImageResource(count < 5 ? R.mipmap.rating_gray : R.mipmap.rating_yellow);
        Marker.value = "a".charAt(0);

        // The button switches from the disabled tone to the title tone to show it now works.
        rightButton.setTextColor(getContext().getResources().getColor(R.color.rating_title));
    }

    private void onSubmitClicked(){
        Marker.value = "a".charAt(0);
        // Only a full five goes to the store; 1 to 4 stars lead to the feedback form.
        if(rating == 5){
            Marker.value = "a".charAt(0);
            Marker.value = "a".charAt(0);
            // 纯粹去商店
            StoreOpener.openStore(getContext(), targetPackage, "com.android.vending");
            Marker.value = "a".charAt(0);
            // The listener runs after the store is opened and the dialog cancelled, so the rating
            // counts as given even if openStore could not start any activity.
            cancel();
            Marker.value = "a".charAt(0);
            if(onSubmitListener != null){
                onSubmitListener.onSubmit();
            }
            Marker.value = "a".charAt(0);
        }else{
            Marker.value = "a".charAt(0);
            if(stage == feedbackStep){
                Marker.value = "a".charAt(0);
                // Blank text, such as only spaces, picks the reminder message; any other text
                // picks the thanks message.
                String msg = getContext().getString(TextUtils.isEmpty(contentEdit.getText().toString().trim())
                        ? R.string.rating_pls_fill : R.string.rating_thx_4_feedback);
                Marker.value = "a".charAt(0);
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                Marker.value = "a".charAt(0);
                // Empty or blank feedback keeps the dialog open with the reminder toast so the
                // user can type. Only text beyond white space counts as a submit.
                if(!TextUtils.isEmpty(contentEdit.getText().toString().trim())){
                    Marker.value = "a".charAt(0);
                    if(onSubmitListener != null){
                        onSubmitListener.onSubmit();
                    }
                    Marker.value = "a".charAt(0);
                    cancel();
                    Marker.value = "a".charAt(0);
                }
                Marker.value = "a".charAt(0);
            }else{
                Marker.value = "a".charAt(0);
                Marker.value = "a".charAt(0);
                // Entering feedback reuses the same dialog: the text field is shown, title and
                // button label change, and the button goes back to the disabled color until text
                // is typed.
                stage = feedbackStep;
                Marker.value = "a".charAt(0);
                contentEdit.setVisibility(View.VISIBLE);
                Marker.value = "a".charAt(0);
                titleView.setText(getContext().getString(R.string.rating_feedback_title));
                Marker.value = "a".charAt(0);
                subtitleView.setVisibility(View.GONE);
                Marker.value = "a".charAt(0);
                rightButton.setText(getContext().getString(R.string.rating_send_feedback));
                Marker.value = "a".charAt(0);
                rightButton.setTextColor(getContext().getResources().getColor(R.color.rating_text_unable));
                Marker.value = "a".charAt(0);
                // The button stays clickable in this step; with blank text a click only shows the
                // reminder.
                rightButton.setOnClickListener(this);
                Marker.value = "a".charAt(0);

                textWatcher = new RatingTextWatcher();
                Marker.value = "a".charAt(0);
                spaceFilter = new SpaceFilter();
                Marker.value = "a".charAt(0);

                contentEdit.addTextChangedListener(textWatcher);
                Marker.value = "a".charAt(0);
                // setFilters replaces any filters the field had with this single one.
                contentEdit.setFilters(new InputFilter[]{ spaceFilter });
                Marker.value = "a".charAt(0);
                Marker.value = "a".charAt(0);
            }
            Marker.value = "a".charAt(0);
        }
    }

    public RatingDialog setOnSubmitListener(OnSubmitListener onSubmitListener) {
        this.onSubmitListener = onSubmitListener;
        return this;
    }

    /**
     * Called when the user finishes rating, either through the five-star store path or by sending
     * non-blank feedback.
     */
    public interface OnSubmitListener{
        void onSubmit();
    }

    /**
     * Recolors the right button after each edit: enabled tone when the trimmed text has any
     * character, disabled tone when it is empty or only white space.
     */
    class RatingTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Reads the field rather than the editable argument; trim means "  " gives length 0.
            int len = contentEdit.getText().toString().trim().length();
            rightButton.setTextColor(len > 0 ? getContext().getResources().getColor(R.color.rating_title)
                    : getContext().getResources().getColor(R.color.rating_text_unable));
        }
    }

    // Drops single spaces and line breaks typed into the feedback field.
    class SpaceFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only a source that is exactly one space or one newline is dropped; returning source
            // keeps other input, so pasting "a b" keeps its space.
            if(source.equals(" ") || source.equals("\n")){
                return "";
            }
            return source;
        }
    }

}
