// Stand-in for the ftp4j library (it.sauronsoftware.ftp4j), not served by any registry: hands each call on to commons-net's FTPClient.
package it.sauronsoftware.ftp4j;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** A passive-mode FTP client. Every refused command throws an IOException with the reply. */
public class FTPClient {

    public static final int TYPE_BINARY = 2;

    private final org.apache.commons.net.ftp.FTPClient ftp = new org.apache.commons.net.ftp.FTPClient();
    private int type;

    public FTPClient() {
        ftp.setConnectTimeout(20000);
        ftp.setDefaultTimeout(20000);
    }

    /** Returns the server's welcome lines. */
    public String[] connect(String host, int port) throws IOException {
        ftp.connect(host, port);
        if (!org.apache.commons.net.ftp.FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
            String reply = ftp.getReplyString();
            ftp.disconnect();
            throw new IOException("FTP server refused connection: " + reply);
        }
        ftp.enterLocalPassiveMode();
        return ftp.getReplyStrings();
    }

    public void login(String username, String password) throws IOException {
        if (!ftp.login(username, password)) {
            throw new IOException("FTP login failed: " + ftp.getReplyString());
        }
    }

    /** Binary, or else text, transfers from the next upload on. */
    public void setType(int type) {
        this.type = type;
    }

    public void changeDirectory(String path) throws IOException {
        if (!ftp.changeWorkingDirectory(path)) {
            throw new IOException("FTP directory change failed: " + ftp.getReplyString());
        }
    }

    /** Stores the file under its own name in the current directory. */
    public void upload(File file) throws IOException {
        ftp.setFileType(type == TYPE_BINARY ? org.apache.commons.net.ftp.FTP.BINARY_FILE_TYPE : org.apache.commons.net.ftp.FTP.ASCII_FILE_TYPE);
        InputStream in = new FileInputStream(file);
        try {
            if (!ftp.storeFile(file.getName(), in)) {
                throw new IOException("FTP upload failed: " + ftp.getReplyString());
            }
        } finally {
            in.close();
        }
    }

    /** Closes the connection, after a QUIT when sendQuitCommand is true. */
    public void disconnect(boolean sendQuitCommand) throws IOException {
        try {
            if (sendQuitCommand) {
                ftp.logout();
            }
        } finally {
            ftp.disconnect();
        }
    }
}
