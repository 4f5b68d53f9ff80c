package unnamed;

public final class ImageBuilder extends kp6 {
    public Integer imageFormat;
    public Integer storageType;

    public ImageBuilder() {
    }

    @Override
    public final ot0 c() {
        if (this.imageFormat != null && this.storageType != null) {
            int format = this.imageFormat;
            int storage = this.storageType;
            return new f76(format, storage, null);
        } else {
            StringBuilder missingBuilder = new StringBuilder();
            if (this.imageFormat == null) {
                missingBuilder.append(" imageFormat");
            }

            if (this.storageType == null) {
                missingBuilder.append(" storageType");
            }

            String missing = String.valueOf(missingBuilder);
            StringBuilder messageBuilder = new StringBuilder(28 + missing.length());
            String prefix = "Missing required properties:";
            messageBuilder.append(prefix);
            String suffix = missing;
            messageBuilder.append(suffix);
            String message = messageBuilder.toString();
            throw new IllegalStateException(message);
        }
    }

    @Override
    public final kp6 a(int format) {
        this.imageFormat = format;
        return this;
    }

    @Override
    public final kp6 b(int storage) {
        this.storageType = storage;
        return this;
    }
}
