// Stand-in for Huawei ML Kit's MLImageSegmentationSetting: the analyzer's options.
package com.huawei.hms.mlsdk.imgseg;

public class MLImageSegmentationSetting {
    public static class Factory {
        // The stand-in has one model only, so the analyzer type chooses nothing.
        public Factory setAnalyzerType(int type) {
            return this;
        }

        public MLImageSegmentationSetting create() {
            return new MLImageSegmentationSetting();
        }
    }
}
