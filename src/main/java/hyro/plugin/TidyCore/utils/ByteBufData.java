package hyro.plugin.TidyCore.utils;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public class ByteBufData {

    /**
     * Writes a string as the protocol does: its UTF-8 byte length as a VarInt (seven bits a byte,
     * low bits first, the top bit set on every byte but the last), then the bytes.
     */
    public static void writeString(String text, ByteBuf buf) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        int length = bytes.length;
        while ((length & ~0x7F) != 0) {
            buf.writeByte((length & 0x7F) | 0x80);
            length >>>= 7;
        }
        buf.writeByte(length);
        buf.writeBytes(bytes);
    }

    /**
     * Copies out the readable bytes.
     */
    public static byte[] toArray(ByteBuf buf) {
        byte[] bytes = new byte[buf.readableBytes()];
        buf.getBytes(buf.readerIndex(), bytes);
        return bytes;
    }
}
