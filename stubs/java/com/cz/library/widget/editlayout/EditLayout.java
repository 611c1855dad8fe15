// A working replacement of com.cz.library's EditLayout, written from the app's calls: an editor (its
// XML EditText child, else a plain EditText) and a delete icon that clears it.
package com.cz.library.widget.editlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cz.library.R;

public class EditLayout extends LinearLayout {

    public interface OnTextChangeListener {
        /** text: the new text; before: the text before the change; count: characters added. */
        void onTextChanged(CharSequence text, CharSequence before, int count);
    }

    private final CharSequence hint;
    private final CharSequence initialText;
    private final int inputType;
    private final int maxLength;
    private final String editError;
    private EditText editor;
    private ImageView deleteIcon;
    private OnTextChangeListener listener;

    public EditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditLayout);
        hint = a.getText(R.styleable.EditLayout_android_hint);
        initialText = a.getText(R.styleable.EditLayout_android_text);
        inputType = a.getInt(R.styleable.EditLayout_android_inputType, -1);
        maxLength = a.getInt(R.styleable.EditLayout_android_maxLength, -1);
        editError = a.getString(R.styleable.EditLayout_el_editError);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0 && getChildAt(0) instanceof EditText) {
            editor = (EditText) getChildAt(0);
        } else {
            editor = new EditText(getContext());
            addView(editor, 0, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        if (hint != null) {
            editor.setHint(hint);
        }
        if (inputType != -1) {
            editor.setInputType(inputType);
        }
        if (maxLength != -1) {
            editor.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        deleteIcon = new ImageView(getContext());
        deleteIcon.setId(R.id.iv_delete_icon);
        deleteIcon.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        deleteIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.setText(null);
            }
        });
        addView(deleteIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        editor.addTextChangedListener(new TextWatcher() {
            private String before;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                before = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onTextChanged(s, this.before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                deleteIcon.setVisibility(s.length() > 0 ? VISIBLE : GONE);
            }
        });
        if (initialText != null) {
            editor.setText(initialText);
        }
        deleteIcon.setVisibility(editor.length() > 0 ? VISIBLE : GONE);
    }

    public EditText getEditor() {
        return editor;
    }

    public Editable getText() {
        return editor.getText();
    }

    public void setEditText(String text) {
        editor.setText(text);
    }

    public void setEditHint(String hint) {
        editor.setHint(hint);
    }

    /** true shows the text plainly, false masks it as a password. */
    public void setEditPasswordTransformation(boolean show) {
        editor.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.listener = listener;
    }

    /** The text is not empty. */
    public boolean isValid() {
        return editor.getText().length() > 0;
    }

    public String getEditError() {
        return editError;
    }

    /** Focus changes of the editor go to this listener. */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        editor.setOnFocusChangeListener(listener);
    }
}
