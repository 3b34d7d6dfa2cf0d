/*
 * Describes one source object by catalog, schema and table name plus type, status and an inactive
 * reason, and renders its qualified name. The Builder sets fields one at a time, with a default
 * delimiter of "."; getTableFullyQualifiedName then joins the non-empty name parts using that
 * delimiter.
 */
package io.talrevel.connector.model;

import io.talrevel.connector.model.enums.SourceObjectStatus;
import io.talrevel.connector.utils.StringUtils;

public record ObjectDetails(String catalogName, String schemaName, String tableName,
                            String delimiter, String type,
                            SourceObjectStatus sourceObjectStatus, String inActiveReason) {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String catalogName;
        private String schemaName;
        private String tableName;
        private String type;
        /**
         * This default applies only through the Builder; the canonical record constructor keeps
         * whatever delimiter it is given.
         */
        private String delimiter = ".";
        private SourceObjectStatus sourceObjectStatus;
        private String inActiveReason;


        public Builder catalog(String catalogName) {
            this.catalogName = catalogName;
            return this;
        }

        public Builder schema(String schemaName) {
            this.schemaName = schemaName;
            return this;
        }

        public Builder table(String tableName) {
            this.tableName = tableName;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder delimiter(String delimiter) {
            this.delimiter = delimiter;
            return this;
        }

        public Builder sourceObjectStatus(SourceObjectStatus sourceObjectStatus) {
            this.sourceObjectStatus = sourceObjectStatus;
            return this;
        }

        public Builder inActiveReason(String inActiveReason) {
            this.inActiveReason = inActiveReason;
            return this;
        }

        /**
         * Any field never set on the builder stays null in the record, except the delimiter.
         */
        public ObjectDetails build() {
            return new ObjectDetails(catalogName, schemaName, tableName,
                    delimiter, type, sourceObjectStatus, inActiveReason);
        }

    }

    /**
     * Appends catalog, then schema, each followed by the delimiter, only when StringUtils.isEmpty
     * is false for it, then always appends the table. Example: catalog "db", schema "public",
     * table "users" gives "db.public.users"; with no catalog it gives "public.users"; with
     * delimiter "/" it gives "db/public/users".
     */
    public String getTableFullyQualifiedName() {
        StringBuilder stringBuilder = new StringBuilder();
        if (!StringUtils.isEmpty(catalogName)) {
            stringBuilder.append(catalogName).append(delimiter);
        }
        if (!StringUtils.isEmpty(schemaName)) {
            stringBuilder.append(schemaName).append(delimiter);
        }
        stringBuilder.append(tableName);
        return stringBuilder.toString();
    }
}
