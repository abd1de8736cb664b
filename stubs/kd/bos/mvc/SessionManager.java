/* Stand-in for the host platform's SessionManager: the views of the current session, by page id. */
package kd.bos.mvc;

import java.util.HashMap;
import java.util.Map;

import kd.bos.form.IFormView;

public class SessionManager {

    private static final SessionManager CURRENT = new SessionManager();
    private final Map<String, IFormView> views = new HashMap<>();

    public static SessionManager getCurrent() {
        return CURRENT;
    }

    public void addView(String pageId, IFormView view) {
        views.put(pageId, view);
    }

    public IFormView getView(String pageId) {
        return views.get(pageId);
    }
}
