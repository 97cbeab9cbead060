package com.meltevel.intellectualproperty.door;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Door controllers in Bluetooth range, played through Robolectric's Bluetooth shadows: each advertises its name
 * to the running scans, takes a connection (or refuses it) and offers a service with a characteristic to write
 * to and one that notifies. */
final class Doors {
    private final Map<BluetoothDevice, Integer> rssis = new LinkedHashMap<>();

    /** A door in range; Bluetooth is on. */
    void inRange(String name, String mac, int rssi, boolean connectable) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            if (!connectable) {
                shadowOf(device).simulateGattConnectionChange(133, BluetoothProfile.STATE_DISCONNECTED);
                return;
            }
            BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            service.addCharacteristic(new BluetoothGattCharacteristic(UUID.randomUUID(),
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
            BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(UUID.randomUUID(),
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
            notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                    BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(notify);
            shadowOf(gatt).addDiscoverableService(service);
            shadowOf(gatt).allowCharacteristicNotification(notify);
            shadowOf(gatt).notifyConnection(mac);
        });
        rssis.put(device, rssi);
    }

    /** Each door's advertisement (its name in the record) reaches the scans running now. */
    void advertise() {
        for (ScanCallback scan : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
            for (Map.Entry<BluetoothDevice, Integer> door : rssis.entrySet()) {
                byte[] name = door.getKey().getName().getBytes(StandardCharsets.UTF_8);
                byte[] record = new byte[name.length + 2];
                record[0] = (byte) (name.length + 1);
                record[1] = 0x09;
                System.arraycopy(name, 0, record, 2, name.length);
                scan.onScanResult(1, new ScanResult(door.getKey(), ScanRecord.parseFromBytes(record), door.getValue(), 0));
            }
        }
    }

    /** What the app last wrote to the door. */
    static String written(String mac) {
        List<BluetoothGatt> gatts = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)).getBluetoothGatts();
        return new String(shadowOf(gatts.get(gatts.size() - 1)).getLatestWrittenBytes(), StandardCharsets.UTF_8);
    }
}
