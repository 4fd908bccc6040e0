/*
 * Maps each message id to the one-byte CRC extra that MAVLinkPacket.encodePacket adds to the
 * checksum after the payload; a sender and receiver that disagree on an entry compute different
 * checksums for that message.
 */
package tw.com.pelvotix.apsmground.mavlink.all;

import java.util.HashMap;
import java.util.Map;

/**
 * The CRC extra of each message that this app knows, by message id. A frame whose id is missing here is dropped.
 */
public class CRC {
    /**
     * A plain HashMap filled once in the static block; get returns null for an id not listed,
     * which encodePacket replaces with 0.
     */
    public static final Map<Integer, Integer> MAVLINK_MESSAGE_CRCS = new HashMap<>();

    static {
        // Keys are message ids, values are CRC extras in 0 to 255, so each fits the single byte
        // that accumulate adds.
        MAVLINK_MESSAGE_CRCS.put(0, 50);
        MAVLINK_MESSAGE_CRCS.put(1, 124);
        MAVLINK_MESSAGE_CRCS.put(2, 137);
        MAVLINK_MESSAGE_CRCS.put(11, 89);
        MAVLINK_MESSAGE_CRCS.put(20, 214);
        MAVLINK_MESSAGE_CRCS.put(21, 159);
        MAVLINK_MESSAGE_CRCS.put(22, 220);
        MAVLINK_MESSAGE_CRCS.put(23, 168);
        MAVLINK_MESSAGE_CRCS.put(24, 24);
        MAVLINK_MESSAGE_CRCS.put(30, 39);
        MAVLINK_MESSAGE_CRCS.put(33, 104);
        MAVLINK_MESSAGE_CRCS.put(36, 222);
        MAVLINK_MESSAGE_CRCS.put(40, 230);
        MAVLINK_MESSAGE_CRCS.put(43, 132);
        MAVLINK_MESSAGE_CRCS.put(44, 221);
        MAVLINK_MESSAGE_CRCS.put(45, 232);
        MAVLINK_MESSAGE_CRCS.put(46, 11);
        MAVLINK_MESSAGE_CRCS.put(47, 153);
        MAVLINK_MESSAGE_CRCS.put(51, 196);
        MAVLINK_MESSAGE_CRCS.put(65, 118);
        MAVLINK_MESSAGE_CRCS.put(73, 38);
        MAVLINK_MESSAGE_CRCS.put(74, 20);
        MAVLINK_MESSAGE_CRCS.put(76, 152);
        MAVLINK_MESSAGE_CRCS.put(77, 143);
        MAVLINK_MESSAGE_CRCS.put(110, 84);
        MAVLINK_MESSAGE_CRCS.put(132, 85);
        MAVLINK_MESSAGE_CRCS.put(147, 154);
        MAVLINK_MESSAGE_CRCS.put(148, 178);
        MAVLINK_MESSAGE_CRCS.put(162, 189);
        // Id 178 is msg_ahrs2's MAVLINK_MSG_ID_AHRS2, so a packed AHRS2 frame ends its checksum
        // with 47.
        MAVLINK_MESSAGE_CRCS.put(178, 47);
        MAVLINK_MESSAGE_CRCS.put(183, 85);
        MAVLINK_MESSAGE_CRCS.put(191, 92);
        MAVLINK_MESSAGE_CRCS.put(192, 36);
        MAVLINK_MESSAGE_CRCS.put(193, 71);
        MAVLINK_MESSAGE_CRCS.put(233, 35);
        MAVLINK_MESSAGE_CRCS.put(241, 90);
        MAVLINK_MESSAGE_CRCS.put(242, 104);
        MAVLINK_MESSAGE_CRCS.put(245, 130);
        MAVLINK_MESSAGE_CRCS.put(251, 170);
        MAVLINK_MESSAGE_CRCS.put(253, 83);
        // Ids from 285 up need the second and third message id bytes that the MAVLink 2 header
        // carries.
        MAVLINK_MESSAGE_CRCS.put(285, 137);
        MAVLINK_MESSAGE_CRCS.put(291, 10);
        MAVLINK_MESSAGE_CRCS.put(361, 93);
        MAVLINK_MESSAGE_CRCS.put(410, 160);
        MAVLINK_MESSAGE_CRCS.put(11030, 144);
        MAVLINK_MESSAGE_CRCS.put(11031, 133);
        MAVLINK_MESSAGE_CRCS.put(12920, 20);
    }
}
