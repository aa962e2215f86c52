/*
 * Sends raw bytes or text commands as UDP datagrams to port 8080 of one or more printer addresses
 * held in Mylan_Main_Activity, and runs a background thread that keeps the latest reply as text.
 * Both send methods branch on Mylan_Main_Activity.multiple_control_mode: 0 targets ip_address[0],
 * 1 checks ten slots and sends to each enabled one, and any other value sends nothing. Both send
 * methods and the receiver use the one static socket, which must be assigned before any of them
 * runs because nothing here creates it. Send errors are written to the app log rather than thrown,
 * so callers only learn whether a target address was present.
 */
package bridevo.com;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class Send_UDP_Command {
	/**
	 * Destination port on every printer; the local port of socket is whatever it was bound to
	 * before these methods run.
	 */
	public static final int port = 8080;
	/**
	 * Scratch holder for the resolved address of the current target, shared by all callers; each
	 * send overwrites it, so after a multi-printer send it holds the last enabled slot.
	 */
	static InetAddress printer_ip;
	/**
	 * Used both for sending and by the listener thread, so replies are read from whatever local
	 * port this instance is bound to.
	 */
	public static DatagramSocket socket;
	/**
	 * Last reply text; the listener overwrites it on every datagram, so only the newest reply
	 * survives, and it stays empty until the first one arrives.
	 */
	public static String message_status_printer = "";

	/**
	 * Sends the bytes unchanged as one datagram per target. Returns false only in mode 0 when
	 * ip_address[0] is the empty string; in mode 1, or when a send throws, it still returns true,
	 * so true means a target was configured, not that anything was delivered. An empty array sends
	 * a zero-length datagram.
	 */
	public static boolean send_data_in_byte(byte[] byte_array) {

		boolean result = true;
		
		// Mode 0 has exactly one printer, read from slot 0.
		if (Mylan_Main_Activity.multiple_control_mode == 0) { // single printer, normal mode
			if (!Mylan_Main_Activity.ip_address[0].equals("")) {
				try {

					// getByName accepts a dotted address or a host name; a host name is resolved
					// through DNS, which can block the calling thread.
					printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[0]);
					DatagramPacket packet = new DatagramPacket(byte_array, byte_array.length, printer_ip, port);
					// If socket was never assigned this throws NullPointerException, which none of
					// the handlers below catch.
					socket.send(packet);
				} catch (SocketException e) {
					// Listed before IOException because SocketException is a subclass of it; the
					// failure is only logged and result stays true.
					Mylan_Main_Activity.write_log("[Error] Created socket fail.");
				} catch (UnknownHostException e) {
					Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
				} catch (IOException e) {
					Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
				}
			} else
				result = false;
		}
		else if (Mylan_Main_Activity.multiple_control_mode == 1) { // the second option is choose input data to 10 ip address
			if (!Mylan_Main_Activity.p1_addr.equals("0.0.0.0")) {
				try {
					// Indices 1 to 10 are read here and 0 in mode 0, so ip_address needs at least
					// 11 entries.
					printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[1]);
					DatagramPacket packet = new DatagramPacket(byte_array, byte_array.length, printer_ip, port);
					socket.send(packet);
				} catch (SocketException e) {
					Mylan_Main_Activity.write_log("[Error] Created socket fail.");
				} catch (UnknownHostException e) {
					Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
				} catch (IOException e) {
					Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
				}
			}
			if (!Mylan_Main_Activity.p2_addr.equals("0.0.0.0")) {
				try {
					printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[2]);
					DatagramPacket packet = new DatagramPacket(byte_array, byte_array.length, printer_ip, port);
					socket.send(packet);
				} catch (SocketException e) {
					Mylan_Main_Activity.write_log("[Error] Created socket fail.");
				} catch (UnknownHostException e) {
					Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
				} catch (IOException e) {
					Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
				}
			}
			if (!Mylan_Main_Activity.p3_addr.equals("0.0.0.0")) {
				try {
					printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[3]);
					DatagramPacket packet = new DatagramPacket(byte_array, byte_array.length, printer_ip, port);
					socket.send(packet);
				} catch (SocketException e) {
					Mylan_Main_Activity.write_log("[Error] Created socket fail.");
				} catch (UnknownHostException e) {
					Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
				} catch (IOException e) {
					Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
				}
			}
			if (!Mylan_Main_Activity.p4_addr.equals("0.0.0.0")) {
				try {
					printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[4]);
					DatagramPacket packet = new DatagramPacket(byte_array, byte_array.length, printer_ip, port);
					socket.send(packet);
				} catch (SocketException e) {
					Mylan_Main_Activity.write_log("[Error] Created socket fail.");
				} catch (UnknownHostException e) {
					Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
				} catch (IOException e) {
					Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
				}
			}
			if (!Mylan_Main_Activity.p5_addr.equals("0.0.0.0")) {
				try {
					printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[5]);
					DatagramPacket packet = new DatagramPacket(byte_array, byte_array.length, printer_ip, port);
					socket.send(packet);
				} catch (SocketException e) {
					Mylan_Main_Activity.write_log("[Error] Created socket fail.");
				} catch (UnknownHostException e) {
					Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
				} catch (IOException e) {
					Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
				}
			}
			if (!Mylan_Main_Activity.p6_addr.equals("0.0.0.0")) {
				try {
					printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[6]);
					DatagramPacket packet = new DatagramPacket(byte_array, byte_array.length, printer_ip, port);
					socket.send(packet);
				} catch (SocketException e) {
					Mylan_Main_Activity.write_log("[Error] Created socket fail.");
				} catch (UnknownHostException e) {
					Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
				} catch (IOException e) {
					Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
				}
			}
			if (!Mylan_Main_Activity.p7_addr.equals("0.0.0.0")) {
				try {
					printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[7]);
					DatagramPacket packet = new DatagramPacket(byte_array, byte_array.length, printer_ip, port);
					socket.send(packet);
				} catch (SocketException e) {
					Mylan_Main_Activity.write_log("[Error] Created socket fail.");
				} catch (UnknownHostException e) {
					Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
				} catch (IOException e) {
					Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
				}
			}
			if (!Mylan_Main_Activity.p8_addr.equals("0.0.0.0")) {
				try {
					printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[8]);
					DatagramPacket packet = new DatagramPacket(byte_array, byte_array.length, printer_ip, port);
					socket.send(packet);
				} catch (SocketException e) {
					Mylan_Main_Activity.write_log("[Error] Created socket fail.");
				} catch (UnknownHostException e) {
					Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
				} catch (IOException e) {
					Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
				}
			}
			if (!Mylan_Main_Activity.p9_addr.equals("0.0.0.0")) {
				try {
					printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[9]);
					DatagramPacket packet = new DatagramPacket(byte_array, byte_array.length, printer_ip, port);
					socket.send(packet);
				} catch (SocketException e) {
					Mylan_Main_Activity.write_log("[Error] Created socket fail.");
				} catch (UnknownHostException e) {
					Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
				} catch (IOException e) {
					Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
				}
			}
			if (!Mylan_Main_Activity.p10_addr.equals("0.0.0.0")) {
				try {
					printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[10]);
					DatagramPacket packet = new DatagramPacket(byte_array, byte_array.length, printer_ip, port);
					socket.send(packet);
				} catch (SocketException e) {
					Mylan_Main_Activity.write_log("[Error] Created socket fail.");
				} catch (UnknownHostException e) {
					Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
				} catch (IOException e) {
					Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
				}
			}
		}

		// A mode other than 0 or 1 reaches this point without sending anything and returns true.
		return result;

	}

	/**
	 * Same targeting and return rules as send_data_in_byte, but the payload is the string encoded
	 * with the platform default charset. Example: "AB" becomes the two bytes 0x41 0x42 in any
	 * ASCII-compatible charset.
	 */
	public static boolean send_message(String message) { // Input character and
															// send to CUSTOM IP
															// printer

		boolean result = true;
		
		if (Mylan_Main_Activity.multiple_control_mode == 0) { // single printer, normal mode
			if (!Mylan_Main_Activity.ip_address[0].equals("")) {
				try {
					printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[0]);
					// A null message throws NullPointerException here, which is not caught.
					byte[] data = message.getBytes();
					DatagramPacket packet = new DatagramPacket(data, data.length, printer_ip, port);
					socket.send(packet);
				} catch (SocketException e) {
					Mylan_Main_Activity.write_log("[Error] Created socket fail.");
				} catch (UnknownHostException e) {
					Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
				} catch (IOException e) {
					Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
				}
			} else
				result = false;
		}
		else
		{
			// Nested inside the else branch, unlike send_data_in_byte, but with the same effect: a
			// mode other than 0 or 1 sends nothing.
			if (Mylan_Main_Activity.multiple_control_mode == 1) { // the second option is choose input data to 10 ip address
				if (!Mylan_Main_Activity.p1_addr.equals("0.0.0.0")) {
					try {
						printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[1]);
						// Encoded again for every enabled slot, so one call in mode 1 can encode
						// the message up to ten times.
						byte[] data = message.getBytes();
						DatagramPacket packet = new DatagramPacket(data, data.length, printer_ip, port);
						socket.send(packet);
					} catch (SocketException e) {
						Mylan_Main_Activity.write_log("[Error] Created socket fail.");
					} catch (UnknownHostException e) {
						Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
					} catch (IOException e) {
						Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
					}
				}
				if (!Mylan_Main_Activity.p2_addr.equals("0.0.0.0")) {
					try {
						printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[2]);
						byte[] data = message.getBytes();
						DatagramPacket packet = new DatagramPacket(data, data.length, printer_ip, port);
						socket.send(packet);
					} catch (SocketException e) {
						Mylan_Main_Activity.write_log("[Error] Created socket fail.");
					} catch (UnknownHostException e) {
						Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
					} catch (IOException e) {
						Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
					}
				}
				if (!Mylan_Main_Activity.p3_addr.equals("0.0.0.0")) {
					try {
						printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[3]);
						byte[] data = message.getBytes();
						DatagramPacket packet = new DatagramPacket(data, data.length, printer_ip, port);
						socket.send(packet);
					} catch (SocketException e) {
						Mylan_Main_Activity.write_log("[Error] Created socket fail.");
					} catch (UnknownHostException e) {
						Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
					} catch (IOException e) {
						Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
					}
				}
				if (!Mylan_Main_Activity.p4_addr.equals("0.0.0.0")) {
					try {
						printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[4]);
						byte[] data = message.getBytes();
						DatagramPacket packet = new DatagramPacket(data, data.length, printer_ip, port);
						socket.send(packet);
					} catch (SocketException e) {
						Mylan_Main_Activity.write_log("[Error] Created socket fail.");
					} catch (UnknownHostException e) {
						Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
					} catch (IOException e) {
						Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
					}
				}
				if (!Mylan_Main_Activity.p5_addr.equals("0.0.0.0")) {
					try {
						printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[5]);
						byte[] data = message.getBytes();
						DatagramPacket packet = new DatagramPacket(data, data.length, printer_ip, port);
						socket.send(packet);
					} catch (SocketException e) {
						Mylan_Main_Activity.write_log("[Error] Created socket fail.");
					} catch (UnknownHostException e) {
						Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
					} catch (IOException e) {
						Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
					}
				}
				if (!Mylan_Main_Activity.p6_addr.equals("0.0.0.0")) {
					try {
						printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[6]);
						byte[] data = message.getBytes();
						DatagramPacket packet = new DatagramPacket(data, data.length, printer_ip, port);
						socket.send(packet);
					} catch (SocketException e) {
						Mylan_Main_Activity.write_log("[Error] Created socket fail.");
					} catch (UnknownHostException e) {
						Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
					} catch (IOException e) {
						Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
					}
				}
				if (!Mylan_Main_Activity.p7_addr.equals("0.0.0.0")) {
					try {
						printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[7]);
						byte[] data = message.getBytes();
						DatagramPacket packet = new DatagramPacket(data, data.length, printer_ip, port);
						socket.send(packet);
					} catch (SocketException e) {
						Mylan_Main_Activity.write_log("[Error] Created socket fail.");
					} catch (UnknownHostException e) {
						Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
					} catch (IOException e) {
						Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
					}
				}
				if (!Mylan_Main_Activity.p8_addr.equals("0.0.0.0")) {
					try {
						printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[8]);
						byte[] data = message.getBytes();
						DatagramPacket packet = new DatagramPacket(data, data.length, printer_ip, port);
						socket.send(packet);
					} catch (SocketException e) {
						Mylan_Main_Activity.write_log("[Error] Created socket fail.");
					} catch (UnknownHostException e) {
						Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
					} catch (IOException e) {
						Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
					}
				}
				if (!Mylan_Main_Activity.p9_addr.equals("0.0.0.0")) {
					try {
						printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[9]);
						byte[] data = message.getBytes();
						DatagramPacket packet = new DatagramPacket(data, data.length, printer_ip, port);
						socket.send(packet);
					} catch (SocketException e) {
						Mylan_Main_Activity.write_log("[Error] Created socket fail.");
					} catch (UnknownHostException e) {
						Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
					} catch (IOException e) {
						Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
					}
				}
				if (!Mylan_Main_Activity.p10_addr.equals("0.0.0.0")) {
					try {
						printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[10]);
						byte[] data = message.getBytes();
						DatagramPacket packet = new DatagramPacket(data, data.length, printer_ip, port);
						socket.send(packet);
					} catch (SocketException e) {
						Mylan_Main_Activity.write_log("[Error] Created socket fail.");
					} catch (UnknownHostException e) {
						Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
					} catch (IOException e) {
						Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
					}
				}
			}
		}

		return result;

	}

	/**
	 * Each call starts another thread that blocks on socket.receive and publishes every reply as
	 * text; nothing here stops a thread except an IOException.
	 */
	public static void listen_reply_from_vjet1000() {
		Thread udp_thread = new Thread() {
			@Override
			public void run() {
				try {
					// The loop ends only through an IOException, such as the socket being closed,
					// and the thread then ends without logging.
					while (true) {
						// A fresh 200-byte buffer is used on every pass; a longer datagram is cut
						// to its first 200 bytes and the rest is discarded.
						byte[] reply_buff = new byte[200];
						DatagramPacket reply_packet = new DatagramPacket(reply_buff, reply_buff.length);
						// If socket is null when the thread starts, this throws
						// NullPointerException, which the IOException handler does not catch.
						socket.receive(reply_packet);
						// getLength is the number of bytes actually received, so unused buffer
						// space is left out of the string, which is decoded with the default
						// charset.
						message_status_printer = new String(reply_packet.getData(), 0, reply_packet.getLength());
					}
				} catch (IOException e) {
					return;
				}
			}
		};
		udp_thread.start();
	}
}
