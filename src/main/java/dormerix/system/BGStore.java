/*
 * Keeps named binary records in the app's private files, each in a file named "store_" plus the
 * store name. A read store copies the whole file into memory and hands out a DataInputStream over
 * those bytes. A write store gathers data in a memory buffer behind a DataOutputStream, and only
 * close() writes that buffer to the file, replacing what was there. Callers open a store, read or
 * write through getInStream or getOutStream, then close it; a write store's data never reaches the
 * file if close is not called.
 */
package dormerix.system;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

//===========================================================
// Named record stores kept in the app's private files.
// A read store holds the whole record; a write store is written out on close.
//===========================================================
public class BGStore
{
    //-------------------------
    private String m_sName;
    /**
     * A read store sets only m_InStream, a write store only m_Bytes and m_OutStream; close() nulls
     * them, so a second close does nothing.
     */
    private DataInputStream m_InStream = null;
    private ByteArrayOutputStream m_Bytes = null;
    private DataOutputStream m_OutStream = null;

    //-------------------------
    private BGStore(String sName)
    {
        m_sName = sName;
    }

    /**
     * For example the store "Options" lives in the file "store_Options".
     */
    private static String fileName(String sName)
    {
        return "store_" + sName;
    }

    //-------------------------
    // null when there is no such store
    public static BGStore openStoreToRead(String sName)
    {
        try
        {
            InputStream is = FileManager.m_Context.openFileInput(fileName(sName));
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] arrBuf = new byte[4096];
            int nRead;
            // Copies in 4 KB chunks until the end of the stream, so the store holds the whole file
            // and later reads do not touch the disk.
            while ((nRead = is.read(arrBuf)) > 0)
                bytes.write(arrBuf, 0, nRead);
            is.close();

            BGStore store = new BGStore(sName);
            store.m_InStream = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            return store;
        }
        catch (FileNotFoundException e)
        {
            // A missing file is the normal no-store case and is not logged.
            return null;
        }
        catch (Exception e)
        {
            dormerix.core.Log.DEBUG_LOG(4, "Reading store " + sName + " failed!");
            // Other failures also give null, so callers cannot tell a broken store from a missing
            // one.
            return null;
        }
    }

    //-------------------------
    public static BGStore openStoreToWrite(String sName)
    {
        // Nothing is opened on disk here; an existing file stays as it is until close().
        BGStore store = new BGStore(sName);
        store.m_Bytes = new ByteArrayOutputStream();
        store.m_OutStream = new DataOutputStream(store.m_Bytes);
        return store;
    }

    //-------------------------
    public DataInputStream getInStream()
    {
        return m_InStream;
    }

    public DataOutputStream getOutStream()
    {
        return m_OutStream;
    }

    //-------------------------
    // a write store replaces the file with what was written
    public void close()
    {
        try
        {
            if (m_InStream != null)
            {
                m_InStream.close();
                m_InStream = null;
            }

            if (m_OutStream != null)
            {
                // Flushing first makes sure everything written has reached m_Bytes before it is
                // copied out.
                m_OutStream.flush();
                // MODE_PRIVATE replaces the file's content, so afterwards it holds exactly what
                // this store wrote.
                OutputStream os = FileManager.m_Context.openFileOutput(fileName(m_sName), Context.MODE_PRIVATE);
                os.write(m_Bytes.toByteArray());
                os.close();
                m_OutStream = null;
                m_Bytes = null;
            }
        }
        catch (Exception e)
        {
            // If opening or writing the file fails, m_OutStream and m_Bytes stay set, so a later
            // close tries the write again.
            dormerix.core.Log.DEBUG_LOG(4, "Writing store " + m_sName + " failed!");
        }
    }
    //-------------------------
}
