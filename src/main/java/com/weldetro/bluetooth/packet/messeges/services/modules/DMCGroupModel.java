/*
 * Holds one saved group: its header, name, id, rider limit, manager flag, last-use date, riders,
 * and a private chat partner kept either as a Rider or as a Bluetooth address string. Both full
 * constructors copy id, name, maxRiders and isManager out of the header once, so later changes to
 * the header do not reach those fields.
 */
package com.weldetro.bluetooth.packet.messeges.services.modules;

import com.weldetro.bluetooth.packet.messeges.services.GroupHeader;
import com.weldetro.bluetooth.packet.messeges.services.Rider;

import io.realm.RealmList;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;

public class DMCGroupModel {

    @PrimaryKey
    private String id;
    private Date lastActiveDate;
    private int maxRiders;
    private boolean isManager;
    private String name;
    private GroupHeader header;
    private Rider privateChatRider;
    private RealmList<Rider> ridersList;
    private String privateChatRiderBluetoothAdress;

    public DMCGroupModel() {
    }

    public DMCGroupModel(GroupHeader header, Date lastActiveDate, String privateChatRiderBluetoothAdress, RealmList<Rider> ridersList) {
        this.header = header;
        this.id = header.getName();
        this.lastActiveDate = lastActiveDate;
        this.maxRiders = header.getMaxNumber();
        this.privateChatRiderBluetoothAdress = privateChatRiderBluetoothAdress;
        this.name = header.getName();
        // isManager is true exactly when the header's member id is 0, and it is fixed at
        // construction.
        this.isManager = header.getMemberID() == 0;
        this.ridersList = ridersList;
    }

    /**
     * Same as the other constructor, except that the private chat partner is kept as a Rider and
     * privateChatRiderBluetoothAdress stays null.
     */
    public DMCGroupModel(GroupHeader header, Date lastActiveDate, Rider privateChatRider, RealmList<Rider> ridersList) {
        this.header = header;
        this.id = header.getName();
        this.lastActiveDate = lastActiveDate;
        this.maxRiders = header.getMaxNumber();
        this.privateChatRider = privateChatRider;
        this.name = header.getName();
        this.isManager = header.getMemberID() == 0;
        this.ridersList = ridersList;
    }

    public String getName() {
        return this.name;
    }

    public boolean isManager() {
        return isManager;
    }

    /**
     * Counts the riders now in the list, not the maxRiders limit. It throws NullPointerException
     * when ridersList was never set, as with the no-argument constructor.
     */
    public int getCapacity() {
        return this.ridersList.size();
    }

    public String getId() {
        return this.id;
    }

    public Date getLastActiveDate() {
        return lastActiveDate;
    }

    public int getMaxRiders() {
        return maxRiders;
    }

    public Rider getPrivateChatRider() {
        return privateChatRider;
    }

    public List<Rider> getRidersList() {
        return ridersList;
    }

    /**
     * Copies the riders into a new ArrayList and drops every rider whose id equals the header's
     * member id, leaving ridersList untouched. For rider ids 0, 1 and 2 and member id 1, the
     * result holds riders 0 and 2.
     */
    public List<Rider> getRidersListWithoutMySelf() {
        List<Rider> riders = new ArrayList<>();
        riders.addAll(ridersList);

        ListIterator<Rider> iterator = riders.listIterator();
        while (iterator.hasNext()) {
            if (iterator.next().getRiderId() == header.getMemberID())
                iterator.remove();
        }

        return riders;
    }

    public void updateLastUsedDate(Date date) {
        this.lastActiveDate = date;
    }

    /**
     * Changes only the display name; id keeps the header name it was created with.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setNewPrivateChatRider(Rider privateChatRider) {
        this.privateChatRider = privateChatRider;
    }

    public String getPrivateChatRiderBluetoothAdress() {
        return privateChatRiderBluetoothAdress;
    }

    public void setPrivateChatRiderBluetoothAdress(String privateChatRiderBluetoothAdress) {
        this.privateChatRiderBluetoothAdress = privateChatRiderBluetoothAdress;
    }

    public GroupHeader getHeader() {
        return header;
    }
}
