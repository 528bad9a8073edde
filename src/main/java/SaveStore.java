/*
 * Keeps seventeen int values in a device record store named "xsports" so they survive restarts.
 * The constructor opens or creates the store, then load either reads the newest record into values
 * or, for an empty store, writes defaults as a first record. save writes values back, either
 * overwriting the record load found or adding a new one, and remembers its id. reset changes only
 * memory, so save must follow to persist it. Store errors are swallowed, leaving values as they
 * were; all zero if the store never opened.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class SaveStore {

    private RecordStore recordStore = null;
    /**
     * Record that save(true) overwrites; set by load, or by save(false) when a record is added.
     */
    private int recordId;
    public int values[] = null;
    /**
     * Fixes the record layout: 17 ints of 4 bytes each, so 68 bytes per record.
     */
    private byte valueCount = 17;

    public SaveStore() {
        values = new int [valueCount];

        try {
            recordStore = RecordStore.openRecordStore("xsports", true);
        }
        catch (Exception e) {}

        load();
    }

    private void load() {
        if (recordStore == null)
            return;

        byte[] record = null;
        try {
            if (recordStore.getNumRecords() == 0) {
                setDefaults();
                save(false);
            }
            else {
                // the most recently added record holds the saved values
                recordId = recordStore.getNextRecordID();
                // The next id minus one is the last id handed out, e.g. next id 4 reads record 3.
                if (recordId > 0)
                    recordId--;

                record = recordStore.getRecord(recordId);
                if (record == null)
                    setDefaults();
                else {
                    ByteArrayInputStream bis = new ByteArrayInputStream(record);
                    DataInputStream dis = new DataInputStream(bis);
                    // A record shorter than 68 bytes throws at the short read; the catch below
                    // keeps the entries already read plus older ones.
                    for (int i = 0; i < valueCount; i++)
                        values[i] = dis.readInt();
                }
            }
        }
        catch (Exception e) {}
        System.gc();
    }

    public final void save(boolean overwrite) {
        if (recordStore == null)
            return;

        byte[] record = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);

        try {
            for (int i = 0; i < valueCount; i++)
                dos.writeInt(values[i]);
        }
        catch (IOException ex) {}
        record = baos.toByteArray();

        try {
            // Needs recordId to name an existing record, as set by load or an earlier add.
            if (overwrite)
                recordStore.setRecord(recordId, record, 0, record.length);
            else {
                recordId = recordStore.addRecord(record, 0, record.length);
            }
        }
        catch (RecordStoreException e) {}
        System.gc();
    }

    public final void reset() {
        setDefaults();
    }

    private void setDefaults() {
        values[0] = 1;
        values[1] = 1;
        values[2] = 0;
        values[3] = 0;
        values[4] = -1;
        values[5] = -1;
        values[6] = -1;
        values[7] = -1;
        values[8] = 0;
        values[9] = 0;
        values[10] = 0;
        values[11] = 0;
        values[12] = 0;
        values[13] = 0;
        values[14] = 0;
        values[15] = 0;
        values[16] = 0;
    }
}
