// Stand-in for the Simple Facebook wrapper's Feed entity (com.meltabex.fb.entities): a post to
// publish on the user's wall, made with its Builder.
package com.meltabex.fb.entities;

public class Feed {
    private final String message;
    private final String name;
    private final String caption;
    private final String description;
    private final String picture;
    private final String link;

    private Feed(Builder builder) {
        this.message = builder.message;
        this.name = builder.name;
        this.caption = builder.caption;
        this.description = builder.description;
        this.picture = builder.picture;
        this.link = builder.link;
    }

    public static class Builder {
        private String message;
        private String name;
        private String caption;
        private String description;
        private String picture;
        private String link;

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setCaption(String caption) {
            this.caption = caption;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setPicture(String picture) {
            this.picture = picture;
            return this;
        }

        public Builder setLink(String link) {
            this.link = link;
            return this;
        }

        public Feed build() {
            return new Feed(this);
        }
    }
}
