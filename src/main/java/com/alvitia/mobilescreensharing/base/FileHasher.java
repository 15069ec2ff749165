package com.alvitia.mobilescreensharing.base;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileHasher {
    public static String computeMd5(File file) {

        InputStream in = null;
        try {
            byte buffer[] = new byte[2048];
            int bytesRead;
            MessageDigest md5 = null;

            in = new FileInputStream(file);
            md5 = MessageDigest.getInstance("MD5");
            while ((bytesRead = in.read(buffer)) > 0) {
                md5.update(buffer, 0, bytesRead);
            }
            in.close();

            // A 16-byte MD5 digest becomes 32 hex characters.
            return toHex(md5.digest());
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


    }

    private static String toHex(byte[] buffer) {
        StringBuilder sb = new StringBuilder();
        for (byte b : buffer) {
            // Masking turns a negative byte such as -1 into 255, so it prints as "ff" rather than
            // as a sign-extended value.
            int value = b & 0x00FF;
            // Pads to two digits: byte 0x0A gives value 10, toHexString gives "a", and "0a" is
            // appended.
            if (value < 0x10) sb.append("0");
            sb.append(Integer.toHexString(value));
        }
        return sb.toString();
    }
}
