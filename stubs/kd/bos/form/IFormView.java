/* Stand-in for the host platform's IFormView: a page that can show a form. */
package kd.bos.form;

import kd.bos.report.ReportShowParameter;

public interface IFormView {

    void showForm(ReportShowParameter parameter);
}
