/*
 * Keeps each setting in its own record store under the given name, as a single byte in record 1.
 * readValue returns -1 when the store is missing or unreadable; saveValue creates the store if
 * needed and overwrites or adds record 1, ignoring any failure.
 */
import javax.microedition.rms.RecordStore;

public final class SaveData {
  private static byte[] readRecord(String n) {
    byte[] rec;
    try {
      RecordStore rs = RecordStore.openRecordStore(n, false);
      rec = rs.getRecord(1);
      rs.closeRecordStore();
    } catch (Exception ex) {
      return null;
    }
    System.out.println("rec " + rec);
    return rec;
  }
  
  public static int readValue(String n) {
    byte[] rec;
    if ((rec = readRecord(n)) == null)
      return -1; 
    // Only one byte is kept, so values outside -128 to 127 wrap: saving 200 reads back as -56.
    return rec[0];
  }
  
  public static void saveValue(String n, int value) {
    try {
     
	byte[] rec = { (byte)value };
      RecordStore rs = RecordStore.openRecordStore(n, true);
      if (rs.getNumRecords() > 0) {
        rs.setRecord(1, rec, 0, rec.length);
      } else {
        rs.addRecord(rec, 0, rec.length);
      } 
      rs.closeRecordStore();
    } catch (Exception exception) {}
  }
}
