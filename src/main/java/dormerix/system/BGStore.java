// SKELETON: to be written
package dormerix.system;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class BGStore
{
    public static BGStore openStoreToRead(String sName)
    {
        return null;
    }

    public static BGStore openStoreToWrite(String sName)
    {
        return null;
    }

    public DataInputStream getInStream()
    {
        return null;
    }

    public DataOutputStream getOutStream()
    {
        return null;
    }

    public void close()
    {
    }
}
