/*
 * Backs a spinner of export choices with Android's stock spinner layouts. The chosen position is
 * kept in a separate listener: the caller sets a LogSourceSelectionListener on the spinner, later
 * reads selectedPosition, and passes it to getOption to get the chosen object.
 */
package app.list;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * The export screen's choices of range, shown by their text (LogFileDeleteAdapter.LogFileItem).
 */
public final class LogSourceAdapter extends ArrayAdapter<Object> {

    public LogSourceAdapter(Context context, ArrayList<Object> options) {
        super(context, android.R.layout.simple_spinner_item, options);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    public Object getOption(int position) {
        return getItem(position);
    }

    // Keeps the position of the chosen option.
    public static class LogSourceSelectionListener implements AdapterView.OnItemSelectedListener {
        /**
         * Starts at 0, the first option, and stays unchanged when onNothingSelected fires.
         */
        public int selectedPosition;

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            selectedPosition = position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
