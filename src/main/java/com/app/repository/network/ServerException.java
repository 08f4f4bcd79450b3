/*
 * Checked exception that carries an integer server code and no message text.
 */
package com.app.repository.network;

public class ServerException extends Exception {

    private int serverCode;

    public ServerException(int code) {
        this.serverCode = code;
    }

    public int getServerCode(){
        return serverCode;
    }

}
