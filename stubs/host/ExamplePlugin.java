/*
 * Example bank-account extension plugin that a host may hand in (-Dplugins=host.ExamplePlugin): its
 * results are the system properties ext.selectfields, ext.entity and ext.filter ("property compare
 * value", added to the filter it receives); an unset property gives no extension.
 */
package host;

import kd.bos.orm.query.QFilter;
import kd.sdk.tmc.tda.extpoint.bankacct.IBankAcctInterface;

public class ExamplePlugin implements IBankAcctInterface {

    @Override
    public String selectFieldsExt() {
        return System.getProperty("ext.selectfields");
    }

    @Override
    public QFilter qFilterExt(QFilter qFilter) {
        String filter = System.getProperty("ext.filter");
        if (filter == null) {
            return null;
        }
        String[] condition = filter.split(" ", 3);
        return qFilter.and(condition[0], condition[1], condition[2]);
    }

    @Override
    public String metadataSignExt() {
        return System.getProperty("ext.entity");
    }
}
