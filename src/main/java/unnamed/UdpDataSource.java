package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketException;

/**
 * Reads one datagram at a time. A single read never spans two packets, and open reports the total
 * length as unknown.
 */
@SuppressWarnings("deprecation") // MulticastSocket
public final class UdpDataSource extends BaseDataSource {

    /**
     * Thrown when an error is encountered when trying to read from a {@link UdpDataSource}.
     */
    public static final class UdpDataSourceException extends IOException {

        public UdpDataSourceException(IOException cause) {
            super(cause);
        }

    }

    /**
     * The default maximum datagram packet size, in bytes.
     */
    public static final int DEFAULT_MAX_PACKET_SIZE = 2000;

    /**
     * The default socket timeout, in milliseconds.
     */
    public static final int DEFAULT_SOCKET_TIMEOUT_MILLIS = 8 * 1000;

    public final int socketTimeoutMillis;
    public final byte[] packetBuffer;
    public final DatagramPacket packet;

    public Uri uri;
    public InetAddress groupAddress;
    public InetSocketAddress socketAddress;
    public MulticastSocket multicastSocket;
    public DatagramSocket socket;

    public boolean opened;
    /**
     * Bytes of the current datagram not yet returned; 0 means the next read blocks on receive.
     */
    public int packetRemaining;

    /**
     * Creates a new instance with the default packet size and socket timeout.
     */
    public UdpDataSource() {
        this(DEFAULT_MAX_PACKET_SIZE);
    }

    /**
     * @param maxPacketSize The maximum datagram packet size, in bytes.
     */
    public UdpDataSource(int maxPacketSize) {
        this(maxPacketSize, DEFAULT_SOCKET_TIMEOUT_MILLIS);
    }

    /**
     * @param maxPacketSize The maximum datagram packet size, in bytes.
     * @param socketTimeoutMillis The socket timeout in milliseconds. A timeout of zero is interpreted
     *     as an infinite timeout.
     */
    public UdpDataSource(int maxPacketSize, int socketTimeoutMillis) {
        super(/* isNetwork= */ true);
        this.socketTimeoutMillis = socketTimeoutMillis;
        packetBuffer = new byte[maxPacketSize];
        // Every receive reuses packetBuffer and overwrites the previous datagram. A longer
        // datagram is truncated to maxPacketSize.
        packet = new DatagramPacket(packetBuffer, 0, maxPacketSize);
    }

    @Override
    public long open(DataSpec dataSpec) throws UdpDataSourceException {
        uri = dataSpec.uri;
        String host = uri.getHost();
        int port = uri.getPort();
        transferInitializing(dataSpec);

        try {
            groupAddress = InetAddress.getByName(host);
            socketAddress = new InetSocketAddress(groupAddress, port);
            // A multicast host is bound and joined as a group. Any other host is bound as the
            // local address to listen on.
            if (groupAddress.isMulticastAddress()) {
                multicastSocket = new MulticastSocket(socketAddress);
                multicastSocket.joinGroup(groupAddress);
                socket = multicastSocket;
            } else {
                socket = new DatagramSocket(socketAddress);
            }
        } catch (IOException e) {
            throw new UdpDataSourceException(e);
        }

        try {
            // Zero waits forever. Otherwise a receive timeout surfaces from read as
            // UdpDataSourceException.
            socket.setSoTimeout(socketTimeoutMillis);
        } catch (SocketException e) {
            throw new UdpDataSourceException(e);
        }

        // Set only after setup succeeds, so close reports transferEnded only for a started
        // transfer.
        opened = true;

        transferStarted(dataSpec);

        // The length of the stream is unknown.
        return -1L;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws UdpDataSourceException {
        // A zero-length request returns without receiving.
        if (readLength == 0) {
            return 0;
        } else if (packetRemaining == 0) {
            // We've read all of the data from the current packet. Get another.
            try {
                socket.receive(packet);
            } catch (IOException e) {
                throw new UdpDataSourceException(e);
            }
            packetRemaining = packet.getLength();
            bytesTransferred(packetRemaining);
        }

        // Example: a 1500-byte packet with 500 left starts at offset 1000. readLength 200 copies
        // bytes 1000 to 1199 and leaves 300.
        int packetOffset = packet.getLength() - packetRemaining;
        int bytesToRead = Math.min(packetRemaining, readLength);
        System.arraycopy(packetBuffer, packetOffset, buffer, offset, bytesToRead);
        packetRemaining -= bytesToRead;

        return bytesToRead;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() {
        uri = null;

        if (multicastSocket != null) {
            try {
                // A leaveGroup failure is ignored, so the socket is still closed.
                multicastSocket.leaveGroup(groupAddress);
            } catch (IOException e) {
                // Do nothing.
            }
            multicastSocket = null;
        }
        if (socket != null) {
            socket.close();
            socket = null;
        }

        groupAddress = null;
        socketAddress = null;
        // Cleared so a reopened source does not return leftover bytes.
        packetRemaining = 0;

        if (opened) {
            opened = false;
            transferEnded();
        }
    }

    /**
     * Returns the number of the local port to which this socket is bound.
     *
     * @return The port number or -1 if there is no socket.
     */
    public int getLocalPort() {
        return socket == null ? -1 : socket.getLocalPort();
    }

}
