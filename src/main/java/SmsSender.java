/*
 * Sends one text message on whatever thread runs it. It opens a connection to the stored address
 * through UnSMS.Connector, builds a "text" message with that address and payload, and sends it.
 * The callback's update runs only after a send that threw nothing; any exception is printed
 * instead.
 */
import java.io.IOException;

import javax.microedition.io.Connection;

final class SmsSender implements Runnable {

    private final String address;
    private final String message;
    private final Entity callback;

    SmsSender(String address, String message, Entity callback) {
        this.address = address;
        this.message = message;
        this.callback = callback;
    }

    public final void run() {
        UnSMS.MessageConnection sender = null;
        try {
            sender = (UnSMS.MessageConnection) UnSMS.Connector.open(this.address);
            UnSMS.TextMessage t = (UnSMS.TextMessage) sender.newMessage("text");
            ((UnSMS.Message) t).setAddress(this.address);
            t.setPayloadText(this.message);
            sender.send((UnSMS.Message) t);

            System.out.println("|" + this.message + "|" + this.address);
            System.out.println("Send SMS OK");
            this.callback.update();
        } catch (Exception e) {
            System.out.println("Send SMS Fail!");
            System.out.println(e);
        }

        // The connection is closed after success or failure, but only if open returned one.
        if (sender != null) {
            try {
                ((Connection) sender).close();
            } catch (IOException e) {
                System.out.println("error close: " + e);
            }
        }

    }
}
