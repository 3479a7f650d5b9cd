// Stands in for androidx.appcompat.widget.SearchView: a search icon that expands into a text
// field with a close button.
package androidx.appcompat.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.CollapsibleActionView;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SearchView extends LinearLayout implements CollapsibleActionView {

    /**
     * Both methods return boolean in the library, which lets a listener mark the event as handled;
     * here they return nothing.
     */
    public interface OnQueryTextListener {
        void onQueryTextChange(String newText);

        void onQueryTextSubmit(String query);
    }

    public interface OnCloseListener {
        boolean onClose();
    }

    public boolean mIconified = true;
    public int maxWidth;
    public final ImageView searchButton;
    public final EditText queryText;
    public final ImageView closeButton;
    public OnQueryTextListener queryListener;
    public OnCloseListener closeListener;
    public View.OnClickListener searchClickListener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        searchButton = new ImageView(context);
        searchButton.setImageResource(android.R.drawable.ic_menu_search);
        queryText = new EditText(context);
        // The app looks the field up by the library's id, which its own resources declare.
        int id = context.getResources().getIdentifier("search_src_text", "id", context.getPackageName());
        if (id != 0) {
            queryText.setId(id);
        }
        queryText.setSingleLine(true);
        queryText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        queryText.setBackground(null);
        closeButton = new ImageView(context);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        addView(searchButton);
        addView(queryText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(closeButton);

        searchButton.setOnClickListener(v -> {
            setIconified(false);
            queryText.requestFocus();
            setImeVisibility(true);
            if (searchClickListener != null) {
                searchClickListener.onClick(this);
            }
        });
        closeButton.setOnClickListener(v -> {
            // An empty field closes the search unless the close listener takes it; else it clears.
            if (queryText.getText().length() == 0) {
                if (closeListener == null || !closeListener.onClose()) {
                    clearFocus();
                    setIconified(true);
                }
            } else {
                queryText.setText("");
                queryText.requestFocus();
            }
        });
        queryText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (queryListener != null) {
                    queryListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        queryText.setOnEditorActionListener((v, actionId, event) -> {
            if (queryListener != null) {
                // Fires for every editor action, including on an empty field; the library submits
                // only a query that is non-empty after trimming, and it also checks the listener's
                // return value.
                queryListener.onQueryTextSubmit(queryText.getText().toString());
            }
            return true;
        });
        setIconified(true);
    }

    public void setIconified(boolean iconified) {
        // Only switches visibility; the library's setIconified runs the close or search-click
        // path, with its listeners.
        mIconified = iconified;
        searchButton.setVisibility(iconified ? VISIBLE : GONE);
        queryText.setVisibility(iconified ? GONE : VISIBLE);
        closeButton.setVisibility(iconified ? GONE : VISIBLE);
    }

    public boolean isIconified() {
        return mIconified;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        requestLayout();
    }

    public void setQueryHint(CharSequence hint) {
        queryText.setHint(hint);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    public void setOnSearchClickListener(View.OnClickListener listener) {
        searchClickListener = listener;
    }

    public void setOnQueryTextFocusChangeListener(View.OnFocusChangeListener listener) {
        queryText.setOnFocusChangeListener((v, hasFocus) -> listener.onFocusChange(this, hasFocus));
    }

    @Override
    public void clearFocus() {
        super.clearFocus();
        queryText.clearFocus();
        setImeVisibility(false);
    }

    @Override
    public void onActionViewExpanded() {
        setIconified(false);
        queryText.requestFocus();
        setImeVisibility(true);
    }

    @Override
    public void onActionViewCollapsed() {
        queryText.setText("");
        clearFocus();
        setIconified(true);
    }

    public void setImeVisibility(boolean visible) {
        InputMethodManager imm = getContext().getSystemService(InputMethodManager.class);
        if (imm == null) {
            return;
        }
        if (visible) {
            imm.showSoftInput(queryText, 0);
        } else {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        if (maxWidth > 0 && (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || size > maxWidth)) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
