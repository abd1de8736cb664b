/* Stand-in for the host platform's ReportShowParameter: which report to open, with its caption and custom parameters. */
package kd.bos.report;

import java.util.HashMap;
import java.util.Map;

public class ReportShowParameter {

    private final Map<String, Object> customParams = new HashMap<>();
    private String formId;
    private String caption;

    public Map<String, Object> getCustomParams() {
        return customParams;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
}
