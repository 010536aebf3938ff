package com.zalvaza.ad;

/** Stand-in for the ad service's ad slot: a splash's rectangle; no ad units. */
public class ZUAdSlot {
    int left, top, width, height;

    public static class Builder {
        private final ZUAdSlot slot = new ZUAdSlot();

        public Builder setAdUnitId(String adUnitId) { return this; }

        public Builder setLeft(int left) { slot.left = left; return this; }

        public Builder setTop(int top) { slot.top = top; return this; }

        public Builder setWidth(int width) { slot.width = width; return this; }

        public Builder setHeight(int height) { slot.height = height; return this; }

        public ZUAdSlot build() { return slot; }
    }
}
