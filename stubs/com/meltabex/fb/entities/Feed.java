// Stand-in for the Simple Facebook wrapper's Feed entity (com.meltabex.fb.entities): a post to
// publish on the user's wall, made with its Builder. Nothing is posted, so its parts are not kept.
package com.meltabex.fb.entities;

public class Feed {
    private Feed() {
    }

    public static class Builder {
        public Builder setMessage(String message) {
            return this;
        }

        public Builder setName(String name) {
            return this;
        }

        public Builder setCaption(String caption) {
            return this;
        }

        public Builder setDescription(String description) {
            return this;
        }

        public Builder setPicture(String picture) {
            return this;
        }

        public Builder setLink(String link) {
            return this;
        }

        public Feed build() {
            return new Feed();
        }
    }
}
