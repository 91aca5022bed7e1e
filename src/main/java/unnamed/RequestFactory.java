package unnamed;

public abstract class RequestFactory {

    public static final Request create(Resource resource, long likeIndex, long size, int quality) {
        // The constructor receives null in its last slot, and quality is set on the request
        // afterwards.
        Request request1 = new Request(resource, likeIndex, size, null);
        request1.setQuality(quality);
        return request1;
    }

    public static Request createWithDefaults(Resource resource, long likeIndex, long size, int quality, int mask, Object ignore) {
        // Each mask bit swaps one argument for a default: 2 replaces likeIndex, 4 replaces size
        // with one packed from the resource's width and height, and 8 replaces quality. For
        // example, mask 6 keeps only the given quality.
        return create(resource,
                (mask & 2) != 0 ? Timing.DEFAULT.getValue() : likeIndex,
                (mask & 4) != 0 ? PackedSize.of(resource.getWidth(), resource.getHeight()) : size,
                (mask & 8) != 0 ? Quality.INSTANCE.getDefault() : quality);
    }

}
