/*
 * Converts objects to bytes and back with Java serialization. Each method returns null when the
 * stream fails, for example on a non-Serializable object or an unknown class.
 */
package com.taltafen.domino.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

/**
 * cast an object into byte array<br>
 * and result byte array into object
 *
 */
public class SerializedBytesConverter
{
    public byte[] convertObjectToBytes(Object object) 
    {
     ByteArrayOutputStream bos = new ByteArrayOutputStream();
     try {
       ObjectOutput out = new ObjectOutputStream(bos);
       out.writeObject(object);
       // ObjectOutputStream buffers its data, so flush is needed before the bytes are read from
       // bos.
       out.flush();
       return bos.toByteArray();
     } catch (IOException e) {
       e.printStackTrace();
     } finally {
       try {
         bos.close();
       } catch (IOException ex) {
         // ignore close exception
       }
     }
     return null;
   }
   
    public Object convertBytesToObject(byte[] data) 
    {
     Object object = null;
     // A null array fails here, outside the try, with a NullPointerException.
     ByteArrayInputStream bis = new ByteArrayInputStream(data);
     ObjectInput in = null;
     try {
       in = new ObjectInputStream(bis);
       object = in.readObject();
     } catch (ClassNotFoundException | IOException e) {
       e.printStackTrace();
     } finally {
       try {
         if (in != null) {
           in.close();
         }
       } catch (IOException excp) {
         // ignore close exception
       }
     }
     return object;
   }
}
