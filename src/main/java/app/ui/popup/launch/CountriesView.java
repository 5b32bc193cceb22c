package app.ui.popup.launch;

/**
 * 国家/地区列表的视图
 */
public interface CountriesView {
}
