/*
 * Eagerly created singleton with one slot; each set overwrites the slot, and it reads null until
 * the first set.
 */
package free.qr.code.scanner.generator.utils;

/** Holds the schema object of the last scanned code for the result screen. */
public class TempSavedResult {

    private static final TempSavedResult instance = new TempSavedResult();
    private Object schemaInstance;

    public static TempSavedResult getInstance() {
        return instance;
    }

    public Object getSchemaInstance() {
        return schemaInstance;
    }

    public void setSchemaInstance(Object schemaInstance) {
        this.schemaInstance = schemaInstance;
    }
}
