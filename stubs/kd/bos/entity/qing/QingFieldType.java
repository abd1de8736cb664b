/* Stand-in for the Qing analysis host's field types. */
package kd.bos.entity.qing;

public enum QingFieldType {
    String(1), Number(2);

    private final int number;

    QingFieldType(int number) {
        this.number = number;
    }

    public int toNumber() {
        return number;
    }
}
