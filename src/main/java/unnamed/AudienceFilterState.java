/*
 * Holds evaluation state for one app, keyed by integer filter id: two bitsets, a map from id to
 * one seconds value, and a map from id to a list of seconds values. update folds one event into
 * these containers, and toProto packs them, with the enabled flag and any stored zzfy.zzm, into a
 * built zzfy.zzd message. A fresh instance starts enabled and empty; one rebuilt from stored parts
 * starts disabled.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzfy;
import com.google.android.gms.internal.measurement.zzjt;
import com.google.android.gms.internal.measurement.zzoe;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AudienceFilterState {
    public final MeasurementConfig service;
    public String appId;
    public boolean enabled;
    public BitSet boolValues;
    public BitSet boolSet;
    public Map longValues;
    public Map listValues;
    /**
     * Set only by the seven-argument constructor; toProto passes it to the result builder only
     * when it is non-null.
     */
    public zzfy.zzm protoFilter;

    /**
     * Ignores marker and delegates to the seven-argument constructor.
     */
    public AudienceFilterState(MeasurementConfig measurementConfig, String appId, zzfy.zzm protoFilter, BitSet boolValues, BitSet boolSet, Map longValues, Map listValues, AccessMarker marker) {
        this(measurementConfig, appId, protoFilter, boolValues, boolSet, longValues, listValues);
    }

    public static BitSet getBoolValues(AudienceFilterState state) {
        return state.boolValues;
    }

    /**
     * Ignores marker and delegates to the two-argument constructor, giving a fresh enabled state.
     */
    public AudienceFilterState(MeasurementConfig measurementConfig, String appId, AccessMarker marker) {
        this(measurementConfig, appId);
    }

    public AudienceFilterState(MeasurementConfig measurementConfig, String appId) {
        this.service = measurementConfig;
        this.appId = appId;
        this.enabled = true;
        this.boolValues = new BitSet();
        this.boolSet = new BitSet();
        this.longValues = new ArrayBackedMap();
        this.listValues = new ArrayBackedMap();
    }

    /**
     * Builds a message tagged with filterId. Map entries whose value is null are skipped, and each
     * list is sorted in place before it is copied, so calling this also reorders the stored lists.
     * A null listValues yields an empty sequence list.
     */
    public final zzfy.zzd toProto(int filterId) {
        zzfy.zzd.zza resultBuilder = zzfy.zzd.zzb();
        resultBuilder.zza(filterId);
        resultBuilder.zza(this.enabled);
        zzfy.zzm filter = this.protoFilter;
        if (filter != null) {
            resultBuilder.zza(filter);
        }
        zzfy.zzm.zza filterBuilder = zzfy.zzm.zze().zzb(MeasurementUtils.bitSetToLongs(this.boolValues)).zzd(MeasurementUtils.bitSetToLongs(this.boolSet));
        ArrayList arrayList = null;
        Map map = this.longValues;
        if (map != null) {
            arrayList = new ArrayList(map.size());
            for (Integer key : (Set<Integer>) this.longValues.keySet()) {
                int keyValue = key.intValue();
                Long timestamp = (Long) this.longValues.get(key);
                if (timestamp != null) {
                    arrayList.add((zzfy.zze) ((zzjt) zzfy.zze.zzc().zza(keyValue).zza(timestamp.longValue()).zzai()));
                }
            }
        }
        if (arrayList != null) {
            filterBuilder.zza(arrayList);
        }
        List sequences;
        Map map2 = this.listValues;
        if (map2 == null) {
            sequences = Collections.emptyList();
        } else {
            ArrayList arrayList2 = new ArrayList(map2.size());
            for (Integer key : (Set<Integer>) this.listValues.keySet()) {
                zzfy.zzn.zza sequenceBuilder = zzfy.zzn.zzc().zza(key.intValue());
                List list = (List) this.listValues.get(key);
                if (list != null) {
                    Collections.sort(list);
                    sequenceBuilder.zza(list);
                }
                arrayList2.add((zzfy.zzn) ((zzjt) sequenceBuilder.zzai()));
            }
            sequences = arrayList2;
        }
        filterBuilder.zzc(sequences);
        resultBuilder.zza(filterBuilder);
        return (zzfy.zzd) ((zzjt) resultBuilder.zzai());
    }

    /**
     * resultFlag is written into boolSet and valueFlag into boolValues, each only when non-null.
     * Timestamps are stored as whole seconds by integer division, so 1999 ms becomes 1.
     */
    public final void update(AudienceEvent audienceEvent) {
        int filterId = audienceEvent.getFilterId();
        Boolean bool = audienceEvent.resultFlag;
        if (bool != null) {
            this.boolSet.set(filterId, bool.booleanValue());
        }
        Boolean bool2 = audienceEvent.valueFlag;
        if (bool2 != null) {
            this.boolValues.set(filterId, bool2.booleanValue());
        }
        if (audienceEvent.timestampMs != null) {
            Long previous = (Long) this.longValues.get(Integer.valueOf(filterId));
            // Example: with 3 stored, timestampMs 3500 gives 3, which is not greater, so the
            // stored value stays 3.
            long seconds = audienceEvent.timestampMs.longValue() / 1000;
            // Keep only the latest timestamp per filter
            if (previous == null || seconds > previous.longValue()) {
                this.longValues.put(Integer.valueOf(filterId), Long.valueOf(seconds));
            }
        }
        if (audienceEvent.sequenceTimestampMs != null) {
            // Created on first use and stored in listValues, so later events for the same id
            // append to this same list.
            List<Long> list = (List) this.listValues.get(Integer.valueOf(filterId));
            if (list == null) {
                list = new ArrayList();
                this.listValues.put(Integer.valueOf(filterId), list);
            }
            // A reset empties the list before the new value is added, leaving only that value.
            if (audienceEvent.isSequenceReset()) {
                list.clear();
            }
            // With zzoe.zza() true and the sequenceDedupe flag enabled for appId, a cleared event
            // also empties the list first.
            if (zzoe.zza() && this.service.getConfig().isEnabled(this.appId, MeasurementFlags.sequenceDedupe) && audienceEvent.isSequenceCleared()) {
                list.clear();
            }
            // Under the same two conditions a value is appended only if absent: with [5] stored,
            // 5400 ms gives 5 and is skipped, while 6100 ms appends 6.
            if (zzoe.zza() && this.service.getConfig().isEnabled(this.appId, MeasurementFlags.sequenceDedupe)) {
                long seconds = audienceEvent.sequenceTimestampMs.longValue() / 1000;
                if (!list.contains(Long.valueOf(seconds))) {
                    list.add(Long.valueOf(seconds));
                    return;
                }
                return;
            }
            list.add(Long.valueOf(audienceEvent.sequenceTimestampMs.longValue() / 1000));
        }
    }

    /**
     * boolValues, boolSet and longValues are kept as given, while each Long in listValues becomes
     * a one-element list in a new map, so later updates can append to it.
     */
    public AudienceFilterState(MeasurementConfig measurementConfig, String appId, zzfy.zzm protoFilter, BitSet boolValues, BitSet boolSet, Map longValues, Map listValues) {
        this.service = measurementConfig;
        this.appId = appId;
        this.boolValues = boolValues;
        this.boolSet = boolSet;
        this.longValues = longValues;
        this.listValues = new ArrayBackedMap();
        if (listValues != null) {
            for (Integer next : (Set<Integer>) listValues.keySet()) {
                ArrayList arrayList = new ArrayList();
                arrayList.add((Long) listValues.get(next));
                this.listValues.put(next, arrayList);
            }
        }
        this.enabled = false;
        this.protoFilter = protoFilter;
    }
}
