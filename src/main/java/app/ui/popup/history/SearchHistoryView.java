package app.ui.popup.history;

/**
 * 搜索历史视图
 */
public interface SearchHistoryView {
}
