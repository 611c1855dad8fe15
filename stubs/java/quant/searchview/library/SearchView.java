// A working replacement of quant.searchview.library's SearchView, written from the app's calls: a search
// field over a result list; typing filters the list's adapter when it is Filterable.
package quant.searchview.library;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SearchView extends FrameLayout {

    public interface OnOpenCloseListener {
        /** true when the listener has dealt with the closing; false lets the view hide itself. */
        boolean onClose();

        boolean onOpen();
    }

    private final EditText editText;
    private final RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private OnOpenCloseListener listener;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        editText = new EditText(context);
        editText.setSingleLine();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (adapter instanceof Filterable) {
                    ((Filterable) adapter).getFilter().filter(s);
                }
            }
        });
        ImageView close = new ImageView(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSearch();
            }
        });
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(editText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(close);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(bar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        column.addView(recyclerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnOpenCloseListener(OnOpenCloseListener listener) {
        this.listener = listener;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    /** Shows the view with the keyboard on the search field. */
    public void showSearch() {
        setVisibility(VISIBLE);
        editText.requestFocus();
        keyboard().showSoftInput(editText, 0);
        if (listener != null) {
            listener.onOpen();
        }
    }

    private void closeSearch() {
        editText.setText(null);
        keyboard().hideSoftInputFromWindow(editText.getWindowToken(), 0);
        if (listener == null || !listener.onClose()) {
            setVisibility(GONE);
        }
    }

    private InputMethodManager keyboard() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
