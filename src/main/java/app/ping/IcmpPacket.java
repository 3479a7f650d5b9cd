package app.ping;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * ICMP echo request packet.
 */
public final class IcmpPacket {
    public static final AtomicInteger sequenceCounter = new AtomicInteger(0);
    public final byte[] payload;
    public short sequence = 0xDBB;
    public final byte type;

    public IcmpPacket(final byte type, final byte[] payload) {
        this.type = type;
        if (payload == null) {
            this.payload = new byte[0];
        } else {
            if (payload.length > 65507)
                throw new IllegalArgumentException("Payload limited to 65507");
            this.payload = payload;
        }
    }

    public final ByteBuffer encode() {
        // assign sequence number
        this.sequence = (short) sequenceCounter.getAndIncrement();
        // build packet
        int size = payload.length + 8;
        // An 8-byte header plus the payload; the 32-byte payload from Pinger gives 40 bytes.
        final byte[] bytes = new byte[size];
        final ByteBuffer b = ByteBuffer.wrap(bytes);
        b.put(this.type);
        b.put((byte) 0);        // code always 0
        int checksumPosition = b.position();
        ((Buffer) b).position(checksumPosition + 2);    // checksum is written here later
        b.putShort(this.sequence);
        b.putShort((short) 0);
        b.put(payload); // echo payload
        // compute checksum
        int checksum = 0;
        int byteIndex = 0;
        while (byteIndex < bytes.length) {
            // Even-offset bytes are the high halves of 16-bit words; the carry is folded back
            // after each add.
            checksum += (bytes[byteIndex] & 0xFF) << 8;
            checksum = ((checksum & 0xFFFF) + (checksum >> 16));
            byteIndex += 2;
        }
        byteIndex = 1;
        // Odd-offset bytes are the low halves; with an odd length, the last byte acts as if padded
        // with zero.
        while (byteIndex < bytes.length) {
            checksum += (bytes[byteIndex] & 0xFF);
            checksum = ((checksum & 0xFFFF) + (checksum >> 16));
            byteIndex += 2;
        }
        checksum = ((checksum & 0xFFFF) + (checksum >> 16));
        // The one's complement of the folded sum goes into the two bytes skipped at offset 2.
        checksum = (checksum ^ 0xFFFF);
        b.putShort(checksumPosition, (short) checksum);
        // prepare for writing
        ((Buffer) b).flip();
        return b;
    }
}
