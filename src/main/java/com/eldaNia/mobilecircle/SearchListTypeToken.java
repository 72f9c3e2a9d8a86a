/*
 * Captures the generic type List of SearchContentEntity so that Gson can deserialize a JSON array
 * into that list type.
 */
package com.eldaNia.mobilecircle;

import com.google.gson.reflect.TypeToken;
import com.eldaNia.mobilecircle.entity.SearchContentEntity;

import java.util.List;

final class SearchListTypeToken extends TypeToken<List<SearchContentEntity>> {
    SearchListTypeToken() {
    }
}
