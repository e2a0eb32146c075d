/*
 * Holds the user settings as static fields and saves or loads them through the "Options" store.
 * The writer and the reader use one fixed order (three booleans, two floats, one int), so adding
 * or reordering a field means changing both methods together, or a stored file is read into the
 * wrong fields.
 */
package dormerix.system;

import java.io.DataInputStream;
import java.io.DataOutputStream;

//===========================================================
// User settings, kept in the "Options" store
//===========================================================
public class Options
{
    //-------------------------
    public static boolean SoundOnOff = true;

    public static boolean MusicOnOff = true;

    public static boolean Vibration = true;

    // 0..1
    public static float SoundVolume = 0.5f;

    public static float MusicVolume = 0.5f;

    // 0 English
    public static int languageID = 0;

    //-------------------------
    public static void writeConfigurationToStore()
    {
        // The file is replaced only by the close below; if anything before it throws, the old file
        // is kept.
        BGStore store = BGStore.openStoreToWrite("Options");
        try
        {
            DataOutputStream dos = store.getOutStream();
            dos.writeBoolean(SoundOnOff);
            dos.writeBoolean(MusicOnOff);
            dos.writeBoolean(Vibration);
            dos.writeFloat(SoundVolume);
            dos.writeFloat(MusicVolume);
            dos.writeInt(languageID);
            store.close();
        }
        catch (Exception e)
        {
            dormerix.core.Log.DEBUG_LOG(4, "Serialization of Options failed!");
        }
    }

    //-------------------------
    // Read back at start; no store keeps the defaults
    public static void readConfigurationFromStore()
    {
        BGStore store = BGStore.openStoreToRead("Options");
        if (store == null)
            return;

        try
        {
            DataInputStream dis = store.getInStream();
            // An empty file keeps the defaults. A file shorter than the 15 bytes written (3
            // booleans of 1 byte, 2 floats and 1 int of 4) throws partway, after the earlier
            // fields have already been overwritten.
            if (dis.available() > 0)
            {
                SoundOnOff = dis.readBoolean();
                MusicOnOff = dis.readBoolean();
                Vibration = dis.readBoolean();
                SoundVolume = dis.readFloat();
                MusicVolume = dis.readFloat();
                languageID = dis.readInt();
            }
            store.close();
        }
        catch (Exception e)
        {
            // The store is closed on both paths.
            store.close();
            dormerix.core.Log.DEBUG_LOG(4, "Reading Options from RS failed!");
        }
    }
    //-------------------------
}
