/*
 * Turns an object into Base64 text of its Java serialization so it can be stored as a preferences
 * string. It also turns such text back into an object stream from which the caller reads the
 * object.
 */
package com.service.pushservice;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

import org.apache.commons.codec.binary.Base64;

public class Utils {

  /**
   * If serialization throws, the error is printed and whatever bytes were written so far are still
   * encoded.
   */
  public static String saveObjectToShared(Object state) {
    ByteArrayOutputStream byteOut = null;

    ObjectOutputStream out = null;
    try {
      byteOut = new ByteArrayOutputStream(1024);
      out = new ObjectOutputStream(byteOut);
      out.writeObject(state);

    } catch (IOException e) {
      e.printStackTrace();
    }
    return new String(Base64.encodeBase64(byteOut.toByteArray()));
  }

  /**
   * Returns null if the decoded bytes do not start a valid serialization stream; the caller reads
   * the object itself.
   */
  public static ObjectInputStream readObjectFromShared(String content) {
    ObjectInputStream in = null;
    byte[] base64 = Base64.decodeBase64(content.getBytes());
    ByteArrayInputStream bais = new ByteArrayInputStream(base64);
    try {
      in = new ObjectInputStream(bais);
    } catch (StreamCorruptedException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return in;
  }
}
