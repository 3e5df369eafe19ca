import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * Stand-in for the phone's SMS messaging API, which no registry serves. The registration SMS is a
 * paid licence, so this is a billing stand-in: it answers unpaid, and every send fails with an
 * IOException unless a test's own call to setAccepting(true) has set it to accept.
 */
public final class UnSMS {
	private static boolean accepting = false;

	static void setAccepting(boolean accept) {
		accepting = accept;
	}

	public interface Message {
		void setAddress(String address);
	}

	public interface TextMessage extends Message {
		void setPayloadText(String text);
	}

	public interface MessageConnection extends Connection {
		Message newMessage(String type);

		void send(Message message) throws IOException;
	}

	private static final class Text implements TextMessage {
		String address;
		String text;

		public void setAddress(String address) {
			this.address = address;
		}

		public void setPayloadText(String text) {
			this.text = text;
		}
	}

	public static final class Connector {
		public static Connection open(String address) {
			return new MessageConnection() {
				// Any type gives a text message here, unlike the messaging API's binary type.
				public Message newMessage(String type) {
					return new Text();
				}

				public void send(Message message) throws IOException {
					if (!accepting) {
						throw new IOException("unpaid: " + ((Text) message).address);
					}
				}

				public void close() {
				}
			};
		}
	}
}
