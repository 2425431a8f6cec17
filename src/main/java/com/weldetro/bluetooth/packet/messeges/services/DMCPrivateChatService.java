package com.weldetro.bluetooth.packet.messeges.services;

import com.weldetro.bluetooth.utils.IntegerExtension;

import java.util.List;

/**
 * The private chat state, read from the same unicast message as DMCUnicastService: the status,
 * the member in the chat and the member configured for it, each a member mask. The configured
 * member is looked up in the group's riders and marked as chatting while the chat is active.
 */
public class DMCPrivateChatService {

    private static final int PACKET_SIZE = 14;
    private static final int STATUS = 7;
    private static final int MEMBER_HIGH_BYTE = 8;
    private static final int MEMBER_LOW_BYTE = 9;
    private static final int CONF_MEMBER_ID_HIGH_BYTE = 13;
    private static final int CONF_MEMBER_ID_LOW_BYTE = 14;
    private static final int NO_MEMBER = -1;

    private Status mStatus = Status.IDLE;
    private int mMemberID = NO_MEMBER;
    private int mConfiguredMemberId = NO_MEMBER;
    private Rider mPrivateChatRider;

    public DMCPrivateChatService(byte[] messageData, GroupingRecord groupingRecord) {
        // Index 14 is read, so at least 15 bytes are needed; a shorter message leaves the status
        // IDLE, both ids at -1 and no rider.
        if (messageData.length <= PACKET_SIZE) return;
        // Only a status byte of exactly 1 counts as active.
        mStatus = messageData[STATUS] == 1 ? Status.ACTIVE : Status.IDLE;
        // Only the lowest set bit of each mask is kept, so 0x0004 gives member 2 and an empty mask
        // gives -1.
        mMemberID = firstMember(IntegerExtension.makeWord(messageData[MEMBER_HIGH_BYTE], messageData[MEMBER_LOW_BYTE]));
        mConfiguredMemberId = firstMember(IntegerExtension.makeWord(messageData[CONF_MEMBER_ID_HIGH_BYTE], messageData[CONF_MEMBER_ID_LOW_BYTE]));
        // Without a grouping record the ids are still read, but no rider is found.
        if (groupingRecord == null) return;
        // Only riders whose id matches get their flag set; if several match, the last one becomes
        // the private chat rider.
        for (Rider rider : groupingRecord.getRiderListWithMe()) {
            if (rider.getRiderId() == mConfiguredMemberId) {
                rider.setPrivateChat(mStatus == Status.ACTIVE);
                mPrivateChatRider = rider;
            }
        }
    }

    private static int firstMember(int mask) {
        List<Integer> members = IntegerExtension.getMembers(mask);
        return members.isEmpty() ? NO_MEMBER : members.get(0);
    }

    public Rider getPrivateChatRider() {
        return mPrivateChatRider;
    }

    public int getMemberID() {
        return mMemberID;
    }

    public int getConfiguredMemberId() {
        return mConfiguredMemberId;
    }

    public Status getStatus() {
        return mStatus;
    }
}
