package app.theme;

// theme.ThemeDelegate under the name some callers import.
public class NightModeDelegate extends theme.ThemeDelegate {
}
