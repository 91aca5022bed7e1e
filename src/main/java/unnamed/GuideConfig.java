package unnamed;

import com.app.hubert.guide.model.RelativeGuide;

/**
 * Options of one highlighted area of a guide page: the tip shown beside it.
 */
public class GuideConfig {
    public RelativeGuide relativeGuide;

    public static class Builder {
        private final GuideConfig config = new GuideConfig();

        public Builder setRelativeGuide(RelativeGuide relativeGuide) {
            config.relativeGuide = relativeGuide;
            return this;
        }

        public GuideConfig build() {
            return config;
        }
    }
}
