/*
 * Stand-in for the SDK's bank-account extension point: a plugin may give extra select fields, a
 * filter replacing the one it receives, or another account entity; null means no extension.
 */
package kd.sdk.tmc.tda.extpoint.bankacct;

import kd.bos.orm.query.QFilter;

public interface IBankAcctInterface {

    default String selectFieldsExt() {
        return null;
    }

    default QFilter qFilterExt(QFilter qFilter) {
        return null;
    }

    default String metadataSignExt() {
        return null;
    }
}
