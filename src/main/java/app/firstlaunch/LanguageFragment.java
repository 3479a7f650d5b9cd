/*
 * Lets the user pick the app language on a first-launch page. The spinner lists the
 * supported_lang_names array. A selection stores a language code under the "language" preference
 * and restarts the host activity.
 */
package app.firstlaunch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import prefs.PrefsWriter;

import app.ui.UiUtils;

import ye.mtit.yfw.R;

public class LanguageFragment extends Fragment {
    public LanguageFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_firstlaunch_content1, container, false);
        AppCompatSpinner languageSpinner = view.findViewById(R.id.lan_sp);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(requireContext(), R.array.supported_lang_names, android.R.layout.simple_spinner_dropdown_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        languageSpinner.setAdapter(adapter);

        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 stores "ar"; any position other than 0 and 1 falls through with "en".
                String lang = "en";
                switch (position) {
                    // A Spinner reports its initial selection, position 0, once it is laid out, so
                    // returning here keeps that first callback from writing the preference and
                    // restarting the activity; choosing item 0 later also does nothing.
                    case 0 -> {
                        return;
                    }
                    case 1 -> lang = "ar";
                }
                PrefsWriter.putString("language", lang);
                UiUtils.restartActivity(requireActivity());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        return view;
    }
}
