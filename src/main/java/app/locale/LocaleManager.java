/*
 * Keeps the app's language in step with AppPrefs. applyLocale picks the saved language, or else
 * the device's or "en", and stores that choice when nothing was saved. It then pushes the language
 * into the default Locale and the context's resources, so later string lookups use it.
 */
package app.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import prefs.AppPrefs;
import prefs.PrefsWriter;

import ye.mtit.yfw.R;

@SuppressWarnings({"boxingaccess", "SpellCheckingInspection"})
public final class LocaleManager {

    public final OnLocaleChangeListener listener;
    public String language = "en";

    public interface OnLocaleChangeListener{}

    public LocaleManager(Context context, OnLocaleChangeListener onLocaleChangeListener) {
        this.listener = onLocaleChangeListener;
        // Replaces the "en" field default with the saved language, which can be null when nothing
        // has been saved yet.
        language = AppPrefs.getLanguage();
    }

    public static Locale getLocale(){
        try {
            return new Locale(AppPrefs.getLanguage());
        }catch (Exception e){
            return Locale.getDefault();
        }
    }
    public static void applyLocale(Context context){
        String locale = AppPrefs.getLanguage();
        // Nothing saved yet: the device language is kept only if it appears in the supported_lang
        // array, otherwise "en" is used. Either way the choice is written, so this branch runs
        // once.
        if (locale == null){
            locale = Locale.getDefault().getLanguage();
            List<String> strings = Arrays.asList(context.getResources().getStringArray(R.array.supported_lang));
            if (strings.contains(locale)){
                PrefsWriter.putString("language",locale);
            }else{
                locale = "en";
                PrefsWriter.putString("language","en");
            }
        }
        Locale newLocale = new Locale(locale);
        Locale.setDefault(newLocale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = newLocale;
        configuration.setLocale(newLocale);

        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        context.getApplicationContext().createConfigurationContext(configuration);
    }
}
