/*
 * Parses a fixed JSON search reply into a typed response object and prints the result, as a
 * standalone check that the model classes match the wire format. The static string holds the whole
 * reply, and `main` reads it once without any network call. `main` builds a default Gson instance
 * and captures the nested generic type `ResponseTemplate<SearchResponse>` with a `TypeToken`. It
 * then hands the string and that type to Gson and prints the object's `toString` output. No state
 * is shared beyond the constant string, so the only order that matters is the parse before the
 * print inside `main`.
 */
package com.lib.selnenia.b_catalogue_amuzica.custom_response;

import com.selnenia.core.common_resources.network.ResponseTemplate;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Holds only static members, so it is never instantiated; running it means launching `main`
 * directly. Because `SearchResponse` is used without an import, it must live in this same package,
 * while `ResponseTemplate` comes from the imported core network package. Any rename or move of
 * either model class breaks this file at compile time rather than at run time, which makes it a
 * quick guard when those classes change.
 */
public class Test {


    /**
     * The top level carries `Status`, `Data` and `Message`. `Data` has its own `Status`, an
     * `Explore` block, `ErrorMessage`, `TotalRecord` and a decimal `RequestTime`. `Explore` lists
     * five songs, one artist and one album, so `TotalRecord` of 7 equals 5 + 1 + 1. It sets
     * `Lists`, `Collections`, `Providers` and `Channels` to null. Each song embeds a full `Artist`
     * and `Album` object whose own `Songs` is null, which keeps the nesting one level deep. Titles
     * and descriptions are objects keyed by language code rather than plain strings.
     */
    static String jsonToParse = "{\n" +
            "  \"Status\": 1,\n" +
            "  \"Data\": {\n" +
            "    \"Status\": 1,\n" +
            "    \"Explore\": {\n" +
            "      \"Songs\": [\n" +
            "        {\n" +
            "          \"SongID\": 25,\n" +
            "          \"HashID\": \"MZJM22JQ\",\n" +
            "          \"ProviderID\": 1,\n" +
            "          \"ArtistID\": 1,\n" +
            "          \"AlbumID\": 9,\n" +
            "          \"Title\": {\n" +
            "            \"en\": \"Ghdarrtini\",\n" +
            "            \"ar\": \"غدرتيني\"\n" +
            "          },\n" +
            "          \"TrimmedTitle\": \"Ghdarrtini ; غدرتيني\",\n" +
            "          \"LanguagesIETF\": [\n" +
            "            \"ar\"\n" +
            "          ],\n" +
            "          \"CountriesIETF\": [\n" +
            "            \"lb\"\n" +
            "          ],\n" +
            "          \"LikesCount\": 0,\n" +
            "          \"PlaysCount\": 0,\n" +
            "          \"ISRC\": null,\n" +
            "          \"DurationSeconds\": 293,\n" +
            "          \"IsVideoMusic\": true,\n" +
            "          \"IsPremium\": false,\n" +
            "          \"IsExclusive\": false,\n" +
            "          \"IsSingle\": false,\n" +
            "          \"Genre\": \"DJ Mixes\",\n" +
            "          \"TrackNumber\": 1,\n" +
            "          \"Authors\": \"Walid Gholmieh\",\n" +
            "          \"Composers\": \"Rageh Daoud \",\n" +
            "          \"Arrangers\": \"Joelle Khoury\",\n" +
            "          \"Lyrics\": null,\n" +
            "          \"ReleaseDate\": \"2017-07-25T00:00:00\",\n" +
            "          \"PublishDate\": null,\n" +
            "          \"StatusID\": 2,\n" +
            "          \"RejectReason\": null,\n" +
            "          \"CreatedOn\": \"2018-01-19T13:44:05.377\",\n" +
            "          \"ModifiedOn\": \"2018-01-19T13:44:05.377\",\n" +
            "          \"Artist\": {\n" +
            "            \"ArtistID\": 1,\n" +
            "            \"HashID\": \"MZJM2JQK\",\n" +
            "            \"ProviderID\": 1,\n" +
            "            \"Title\": {\n" +
            "              \"en\": \"Wael Kfoury\",\n" +
            "              \"ar\": \"وائل كفوري\"\n" +
            "            },\n" +
            "            \"TrimmedTitle\": null,\n" +
            "            \"Description\": {\n" +
            "              \"en\": \"Michel Emile Kfoury (Arabic: وائل اميل كفوري\u200e\u200e) (born September 14, 1974 in Hawch al Oumara, Zahlé, Lebanon), known by his stage name Wael Kfoury (وائل كفوري), is a Lebanese singer, musician, and songwriter. He is often called The king of romance.\",\n" +
            "              \"ar\": \"ميشال اميل كفوري (من مواليد 15 سبتمبر 1974 في حوش الامراء، زحلة، لبنان)، المعروف باسم وائل كفوري (وائل كفوري)، هو مغني وموسيقي لبناني، وكاتب الاغاني. وهو ابن أبوين لبنانيين، رمزي كفوري وهدى شربل\"\n" +
            "            },\n" +
            "            \"TrimmedDescription\": null,\n" +
            "            \"LanguagesIETF\": [\n" +
            "              \"ar\"\n" +
            "            ],\n" +
            "            \"CountriesIETF\": [\n" +
            "              \"lb\"\n" +
            "            ],\n" +
            "            \"FacebookURL\": \"https://www.facebook.com/waelkfouryonline/\",\n" +
            "            \"TwitterURL\": \"https://twitter.com/waelkfoury\",\n" +
            "            \"InstagramURL\": \"https://www.instagram.com/waelkfouryradio\",\n" +
            "            \"WebsiteURL\": \"http://waelkfoury.com/\",\n" +
            "            \"FollowersCount\": 0,\n" +
            "            \"LikesCount\": 0,\n" +
            "            \"PlaysCount\": 29,\n" +
            "            \"StatusID\": 2,\n" +
            "            \"RejectReason\": null,\n" +
            "            \"CreatedOn\": \"2018-01-19T12:09:47.887\",\n" +
            "            \"ModifiedOn\": \"2018-01-19T12:09:47.887\",\n" +
            "            \"Songs\": null\n" +
            "          },\n" +
            "          \"Album\": {\n" +
            "            \"AlbumID\": 9,\n" +
            "            \"HashID\": \"09J3KJ6V\",\n" +
            "            \"ProviderID\": 1,\n" +
            "            \"Title\": {\n" +
            "              \"en\": \"W.\",\n" +
            "              \"ar\": \"W.\"\n" +
            "            },\n" +
            "            \"TrimmedTitle\": null,\n" +
            "            \"CountriesIETF\": [\n" +
            "              \"lb\"\n" +
            "            ],\n" +
            "            \"ArtistID\": 1,\n" +
            "            \"ReleaseDate\": \"2017-07-25T00:00:00\",\n" +
            "            \"FollowersCount\": 0,\n" +
            "            \"LikesCount\": 0,\n" +
            "            \"PlaysCount\": 1,\n" +
            "            \"UPC\": null,\n" +
            "            \"EAN\": null,\n" +
            "            \"StatusID\": 2,\n" +
            "            \"RejectReason\": null,\n" +
            "            \"CreatedOn\": \"2018-01-19T12:09:47.9\",\n" +
            "            \"ModifiedOn\": \"2018-01-19T12:09:47.9\",\n" +
            "            \"Songs\": null\n" +
            "          },\n" +
            "          \"Singles\": null\n" +
            "        },\n" +
            "        {\n" +
            "          \"SongID\": 26,\n" +
            "          \"HashID\": \"WD1D42JR\",\n" +
            "          \"ProviderID\": 1,\n" +
            "          \"ArtistID\": 1,\n" +
            "          \"AlbumID\": 9,\n" +
            "          \"Title\": {\n" +
            "            \"en\": \"Kezzabeen\",\n" +
            "            \"ar\": \"كذابين\"\n" +
            "          },\n" +
            "          \"TrimmedTitle\": \"Kezzabeen ; كذابين\",\n" +
            "          \"LanguagesIETF\": [\n" +
            "            \"ar\"\n" +
            "          ],\n" +
            "          \"CountriesIETF\": [\n" +
            "            \"lb\"\n" +
            "          ],\n" +
            "          \"LikesCount\": 0,\n" +
            "          \"PlaysCount\": 1,\n" +
            "          \"ISRC\": null,\n" +
            "          \"DurationSeconds\": 290,\n" +
            "          \"IsVideoMusic\": true,\n" +
            "          \"IsPremium\": false,\n" +
            "          \"IsExclusive\": false,\n" +
            "          \"IsSingle\": false,\n" +
            "          \"Genre\": \"Tarab\",\n" +
            "          \"TrackNumber\": 2,\n" +
            "          \"Authors\": \"Karim Haddad\",\n" +
            "          \"Composers\": \"Omar Khayrat \",\n" +
            "          \"Arrangers\": \"Marwan Khoury\",\n" +
            "          \"Lyrics\": null,\n" +
            "          \"ReleaseDate\": \"2017-07-25T00:00:00\",\n" +
            "          \"PublishDate\": null,\n" +
            "          \"StatusID\": 2,\n" +
            "          \"RejectReason\": null,\n" +
            "          \"CreatedOn\": \"2018-01-19T13:44:05.377\",\n" +
            "          \"ModifiedOn\": \"2018-01-19T13:44:05.377\",\n" +
            "          \"Artist\": {\n" +
            "            \"ArtistID\": 1,\n" +
            "            \"HashID\": \"MZJM2JQK\",\n" +
            "            \"ProviderID\": 1,\n" +
            "            \"Title\": {\n" +
            "              \"en\": \"Wael Kfoury\",\n" +
            "              \"ar\": \"وائل كفوري\"\n" +
            "            },\n" +
            "            \"TrimmedTitle\": null,\n" +
            "            \"Description\": {\n" +
            "              \"en\": \"Michel Emile Kfoury (Arabic: وائل اميل كفوري\u200e\u200e) (born September 14, 1974 in Hawch al Oumara, Zahlé, Lebanon), known by his stage name Wael Kfoury (وائل كفوري), is a Lebanese singer, musician, and songwriter. He is often called The king of romance.\",\n" +
            "              \"ar\": \"ميشال اميل كفوري (من مواليد 15 سبتمبر 1974 في حوش الامراء، زحلة، لبنان)، المعروف باسم وائل كفوري (وائل كفوري)، هو مغني وموسيقي لبناني، وكاتب الاغاني. وهو ابن أبوين لبنانيين، رمزي كفوري وهدى شربل\"\n" +
            "            },\n" +
            "            \"TrimmedDescription\": null,\n" +
            "            \"LanguagesIETF\": [\n" +
            "              \"ar\"\n" +
            "            ],\n" +
            "            \"CountriesIETF\": [\n" +
            "              \"lb\"\n" +
            "            ],\n" +
            "            \"FacebookURL\": \"https://www.facebook.com/waelkfouryonline/\",\n" +
            "            \"TwitterURL\": \"https://twitter.com/waelkfoury\",\n" +
            "            \"InstagramURL\": \"https://www.instagram.com/waelkfouryradio\",\n" +
            "            \"WebsiteURL\": \"http://waelkfoury.com/\",\n" +
            "            \"FollowersCount\": 0,\n" +
            "            \"LikesCount\": 0,\n" +
            "            \"PlaysCount\": 29,\n" +
            "            \"StatusID\": 2,\n" +
            "            \"RejectReason\": null,\n" +
            "            \"CreatedOn\": \"2018-01-19T12:09:47.887\",\n" +
            "            \"ModifiedOn\": \"2018-01-19T12:09:47.887\",\n" +
            "            \"Songs\": null\n" +
            "          },\n" +
            "          \"Album\": {\n" +
            "            \"AlbumID\": 9,\n" +
            "            \"HashID\": \"09J3KJ6V\",\n" +
            "            \"ProviderID\": 1,\n" +
            "            \"Title\": {\n" +
            "              \"en\": \"W.\",\n" +
            "              \"ar\": \"W.\"\n" +
            "            },\n" +
            "            \"TrimmedTitle\": null,\n" +
            "            \"CountriesIETF\": [\n" +
            "              \"lb\"\n" +
            "            ],\n" +
            "            \"ArtistID\": 1,\n" +
            "            \"ReleaseDate\": \"2017-07-25T00:00:00\",\n" +
            "            \"FollowersCount\": 0,\n" +
            "            \"LikesCount\": 0,\n" +
            "            \"PlaysCount\": 1,\n" +
            "            \"UPC\": null,\n" +
            "            \"EAN\": null,\n" +
            "            \"StatusID\": 2,\n" +
            "            \"RejectReason\": null,\n" +
            "            \"CreatedOn\": \"2018-01-19T12:09:47.9\",\n" +
            "            \"ModifiedOn\": \"2018-01-19T12:09:47.9\",\n" +
            "            \"Songs\": null\n" +
            "          },\n" +
            "          \"Singles\": null\n" +
            "        },\n" +
            "        {\n" +
            "          \"SongID\": 29,\n" +
            "          \"HashID\": \"32189GYE\",\n" +
            "          \"ProviderID\": 1,\n" +
            "          \"ArtistID\": 1,\n" +
            "          \"AlbumID\": 10,\n" +
            "          \"Title\": {\n" +
            "            \"en\": \"Ma As3aba\",\n" +
            "            \"ar\": \"ما اصعبا\"\n" +
            "          },\n" +
            "          \"TrimmedTitle\": \"Ma As3aba ; ما اصعبا\",\n" +
            "          \"LanguagesIETF\": [\n" +
            "            \"ar\"\n" +
            "          ],\n" +
            "          \"CountriesIETF\": [\n" +
            "            \"lb\"\n" +
            "          ],\n" +
            "          \"LikesCount\": 0,\n" +
            "          \"PlaysCount\": 0,\n" +
            "          \"ISRC\": null,\n" +
            "          \"DurationSeconds\": 295,\n" +
            "          \"IsVideoMusic\": false,\n" +
            "          \"IsPremium\": false,\n" +
            "          \"IsExclusive\": false,\n" +
            "          \"IsSingle\": false,\n" +
            "          \"Genre\": \"Romantic\",\n" +
            "          \"TrackNumber\": 2,\n" +
            "          \"Authors\": \"Toufic El Bacha\",\n" +
            "          \"Composers\": \"Ali Osman \",\n" +
            "          \"Arrangers\": \"Abdalla El-Masri\",\n" +
            "          \"Lyrics\": null,\n" +
            "          \"ReleaseDate\": \"2017-11-06T00:00:00\",\n" +
            "          \"PublishDate\": null,\n" +
            "          \"StatusID\": 2,\n" +
            "          \"RejectReason\": null,\n" +
            "          \"CreatedOn\": \"2018-01-19T13:44:05.377\",\n" +
            "          \"ModifiedOn\": \"2018-01-19T13:44:05.377\",\n" +
            "          \"Artist\": {\n" +
            "            \"ArtistID\": 1,\n" +
            "            \"HashID\": \"MZJM2JQK\",\n" +
            "            \"ProviderID\": 1,\n" +
            "            \"Title\": {\n" +
            "              \"en\": \"Wael Kfoury\",\n" +
            "              \"ar\": \"وائل كفوري\"\n" +
            "            },\n" +
            "            \"TrimmedTitle\": null,\n" +
            "            \"Description\": {\n" +
            "              \"en\": \"Michel Emile Kfoury (Arabic: وائل اميل كفوري\u200e\u200e) (born September 14, 1974 in Hawch al Oumara, Zahlé, Lebanon), known by his stage name Wael Kfoury (وائل كفوري), is a Lebanese singer, musician, and songwriter. He is often called The king of romance.\",\n" +
            "              \"ar\": \"ميشال اميل كفوري (من مواليد 15 سبتمبر 1974 في حوش الامراء، زحلة، لبنان)، المعروف باسم وائل كفوري (وائل كفوري)، هو مغني وموسيقي لبناني، وكاتب الاغاني. وهو ابن أبوين لبنانيين، رمزي كفوري وهدى شربل\"\n" +
            "            },\n" +
            "            \"TrimmedDescription\": null,\n" +
            "            \"LanguagesIETF\": [\n" +
            "              \"ar\"\n" +
            "            ],\n" +
            "            \"CountriesIETF\": [\n" +
            "              \"lb\"\n" +
            "            ],\n" +
            "            \"FacebookURL\": \"https://www.facebook.com/waelkfouryonline/\",\n" +
            "            \"TwitterURL\": \"https://twitter.com/waelkfoury\",\n" +
            "            \"InstagramURL\": \"https://www.instagram.com/waelkfouryradio\",\n" +
            "            \"WebsiteURL\": \"http://waelkfoury.com/\",\n" +
            "            \"FollowersCount\": 0,\n" +
            "            \"LikesCount\": 0,\n" +
            "            \"PlaysCount\": 29,\n" +
            "            \"StatusID\": 2,\n" +
            "            \"RejectReason\": null,\n" +
            "            \"CreatedOn\": \"2018-01-19T12:09:47.887\",\n" +
            "            \"ModifiedOn\": \"2018-01-19T12:09:47.887\",\n" +
            "            \"Songs\": null\n" +
            "          },\n" +
            "          \"Album\": {\n" +
            "            \"AlbumID\": 10,\n" +
            "            \"HashID\": \"3GJG018R\",\n" +
            "            \"ProviderID\": 1,\n" +
            "            \"Title\": {\n" +
            "              \"en\": \"Wael\",\n" +
            "              \"ar\": \"وائل\"\n" +
            "            },\n" +
            "            \"TrimmedTitle\": null,\n" +
            "            \"CountriesIETF\": [\n" +
            "              \"lb\"\n" +
            "            ],\n" +
            "            \"ArtistID\": 1,\n" +
            "            \"ReleaseDate\": \"1905-07-08T00:00:00\",\n" +
            "            \"FollowersCount\": 0,\n" +
            "            \"LikesCount\": 0,\n" +
            "            \"PlaysCount\": 48,\n" +
            "            \"UPC\": null,\n" +
            "            \"EAN\": null,\n" +
            "            \"StatusID\": 2,\n" +
            "            \"RejectReason\": null,\n" +
            "            \"CreatedOn\": \"2018-01-19T12:09:47.9\",\n" +
            "            \"ModifiedOn\": \"2018-01-19T12:09:47.9\",\n" +
            "            \"Songs\": null\n" +
            "          },\n" +
            "          \"Singles\": null\n" +
            "        },\n" +
            "        {\n" +
            "          \"SongID\": 27,\n" +
            "          \"HashID\": \"8XJ0D5YO\",\n" +
            "          \"ProviderID\": 1,\n" +
            "          \"ArtistID\": 1,\n" +
            "          \"AlbumID\": 9,\n" +
            "          \"Title\": {\n" +
            "            \"en\": \"Sorna Soloh\",\n" +
            "            \"ar\": \"صرنا صلح\"\n" +
            "          },\n" +
            "          \"TrimmedTitle\": \"Sorna Soloh ; صرنا صلح\",\n" +
            "          \"LanguagesIETF\": [\n" +
            "            \"ar\"\n" +
            "          ],\n" +
            "          \"CountriesIETF\": [\n" +
            "            \"lb\"\n" +
            "          ],\n" +
            "          \"LikesCount\": 0,\n" +
            "          \"PlaysCount\": 0,\n" +
            "          \"ISRC\": null,\n" +
            "          \"DurationSeconds\": 288,\n" +
            "          \"IsVideoMusic\": false,\n" +
            "          \"IsPremium\": false,\n" +
            "          \"IsExclusive\": false,\n" +
            "          \"IsSingle\": false,\n" +
            "          \"Genre\": \"Classical\",\n" +
            "          \"TrackNumber\": 3,\n" +
            "          \"Authors\": \"Naji Hakim\",\n" +
            "          \"Composers\": \"Mona Ghoneim \",\n" +
            "          \"Arrangers\": \"Michel Labex Labaki\",\n" +
            "          \"Lyrics\": null,\n" +
            "          \"ReleaseDate\": \"2017-07-25T00:00:00\",\n" +
            "          \"PublishDate\": null,\n" +
            "          \"StatusID\": 2,\n" +
            "          \"RejectReason\": null,\n" +
            "          \"CreatedOn\": \"2018-01-19T13:44:05.377\",\n" +
            "          \"ModifiedOn\": \"2018-01-19T13:44:05.377\",\n" +
            "          \"Artist\": {\n" +
            "            \"ArtistID\": 1,\n" +
            "            \"HashID\": \"MZJM2JQK\",\n" +
            "            \"ProviderID\": 1,\n" +
            "            \"Title\": {\n" +
            "              \"en\": \"Wael Kfoury\",\n" +
            "              \"ar\": \"وائل كفوري\"\n" +
            "            },\n" +
            "            \"TrimmedTitle\": null,\n" +
            "            \"Description\": {\n" +
            "              \"en\": \"Michel Emile Kfoury (Arabic: وائل اميل كفوري\u200e\u200e) (born September 14, 1974 in Hawch al Oumara, Zahlé, Lebanon), known by his stage name Wael Kfoury (وائل كفوري), is a Lebanese singer, musician, and songwriter. He is often called The king of romance.\",\n" +
            "              \"ar\": \"ميشال اميل كفوري (من مواليد 15 سبتمبر 1974 في حوش الامراء، زحلة، لبنان)، المعروف باسم وائل كفوري (وائل كفوري)، هو مغني وموسيقي لبناني، وكاتب الاغاني. وهو ابن أبوين لبنانيين، رمزي كفوري وهدى شربل\"\n" +
            "            },\n" +
            "            \"TrimmedDescription\": null,\n" +
            "            \"LanguagesIETF\": [\n" +
            "              \"ar\"\n" +
            "            ],\n" +
            "            \"CountriesIETF\": [\n" +
            "              \"lb\"\n" +
            "            ],\n" +
            "            \"FacebookURL\": \"https://www.facebook.com/waelkfouryonline/\",\n" +
            "            \"TwitterURL\": \"https://twitter.com/waelkfoury\",\n" +
            "            \"InstagramURL\": \"https://www.instagram.com/waelkfouryradio\",\n" +
            "            \"WebsiteURL\": \"http://waelkfoury.com/\",\n" +
            "            \"FollowersCount\": 0,\n" +
            "            \"LikesCount\": 0,\n" +
            "            \"PlaysCount\": 29,\n" +
            "            \"StatusID\": 2,\n" +
            "            \"RejectReason\": null,\n" +
            "            \"CreatedOn\": \"2018-01-19T12:09:47.887\",\n" +
            "            \"ModifiedOn\": \"2018-01-19T12:09:47.887\",\n" +
            "            \"Songs\": null\n" +
            "          },\n" +
            "          \"Album\": {\n" +
            "            \"AlbumID\": 9,\n" +
            "            \"HashID\": \"09J3KJ6V\",\n" +
            "            \"ProviderID\": 1,\n" +
            "            \"Title\": {\n" +
            "              \"en\": \"W.\",\n" +
            "              \"ar\": \"W.\"\n" +
            "            },\n" +
            "            \"TrimmedTitle\": null,\n" +
            "            \"CountriesIETF\": [\n" +
            "              \"lb\"\n" +
            "            ],\n" +
            "            \"ArtistID\": 1,\n" +
            "            \"ReleaseDate\": \"2017-07-25T00:00:00\",\n" +
            "            \"FollowersCount\": 0,\n" +
            "            \"LikesCount\": 0,\n" +
            "            \"PlaysCount\": 1,\n" +
            "            \"UPC\": null,\n" +
            "            \"EAN\": null,\n" +
            "            \"StatusID\": 2,\n" +
            "            \"RejectReason\": null,\n" +
            "            \"CreatedOn\": \"2018-01-19T12:09:47.9\",\n" +
            "            \"ModifiedOn\": \"2018-01-19T12:09:47.9\",\n" +
            "            \"Songs\": null\n" +
            "          },\n" +
            "          \"Singles\": null\n" +
            "        },\n" +
            "        {\n" +
            "          \"SongID\": 28,\n" +
            "          \"HashID\": \"L5198QJ3\",\n" +
            "          \"ProviderID\": 1,\n" +
            "          \"ArtistID\": 1,\n" +
            "          \"AlbumID\": 10,\n" +
            "          \"Title\": {\n" +
            "            \"en\": \"Halla Ta Feati\",\n" +
            "            \"ar\": \"هلأ تا فقتي\"\n" +
            "          },\n" +
            "          \"TrimmedTitle\": \"Halla Ta Feati ; هلأ تا فقتي\",\n" +
            "          \"LanguagesIETF\": [\n" +
            "            \"ar\"\n" +
            "          ],\n" +
            "          \"CountriesIETF\": [\n" +
            "            \"lb\"\n" +
            "          ],\n" +
            "          \"LikesCount\": 0,\n" +
            "          \"PlaysCount\": 0,\n" +
            "          \"ISRC\": null,\n" +
            "          \"DurationSeconds\": 302,\n" +
            "          \"IsVideoMusic\": false,\n" +
            "          \"IsPremium\": true,\n" +
            "          \"IsExclusive\": true,\n" +
            "          \"IsSingle\": false,\n" +
            "          \"Genre\": \"TOP\",\n" +
            "          \"TrackNumber\": 1,\n" +
            "          \"Authors\": \"Abdel Rahman El Bacha\",\n" +
            "          \"Composers\": \"Sherif Mohie El Din \",\n" +
            "          \"Arrangers\": \"Guy Manoukian\",\n" +
            "          \"Lyrics\": null,\n" +
            "          \"ReleaseDate\": \"1905-07-08T00:00:00\",\n" +
            "          \"PublishDate\": null,\n" +
            "          \"StatusID\": 2,\n" +
            "          \"RejectReason\": null,\n" +
            "          \"CreatedOn\": \"2018-01-19T13:44:05.377\",\n" +
            "          \"ModifiedOn\": \"2018-01-19T13:44:05.377\",\n" +
            "          \"Artist\": {\n" +
            "            \"ArtistID\": 1,\n" +
            "            \"HashID\": \"MZJM2JQK\",\n" +
            "            \"ProviderID\": 1,\n" +
            "            \"Title\": {\n" +
            "              \"en\": \"Wael Kfoury\",\n" +
            "              \"ar\": \"وائل كفوري\"\n" +
            "            },\n" +
            "            \"TrimmedTitle\": null,\n" +
            "            \"Description\": {\n" +
            "              \"en\": \"Michel Emile Kfoury (Arabic: وائل اميل كفوري\u200e\u200e) (born September 14, 1974 in Hawch al Oumara, Zahlé, Lebanon), known by his stage name Wael Kfoury (وائل كفوري), is a Lebanese singer, musician, and songwriter. He is often called The king of romance.\",\n" +
            "              \"ar\": \"ميشال اميل كفوري (من مواليد 15 سبتمبر 1974 في حوش الامراء، زحلة، لبنان)، المعروف باسم وائل كفوري (وائل كفوري)، هو مغني وموسيقي لبناني، وكاتب الاغاني. وهو ابن أبوين لبنانيين، رمزي كفوري وهدى شربل\"\n" +
            "            },\n" +
            "            \"TrimmedDescription\": null,\n" +
            "            \"LanguagesIETF\": [\n" +
            "              \"ar\"\n" +
            "            ],\n" +
            "            \"CountriesIETF\": [\n" +
            "              \"lb\"\n" +
            "            ],\n" +
            "            \"FacebookURL\": \"https://www.facebook.com/waelkfouryonline/\",\n" +
            "            \"TwitterURL\": \"https://twitter.com/waelkfoury\",\n" +
            "            \"InstagramURL\": \"https://www.instagram.com/waelkfouryradio\",\n" +
            "            \"WebsiteURL\": \"http://waelkfoury.com/\",\n" +
            "            \"FollowersCount\": 0,\n" +
            "            \"LikesCount\": 0,\n" +
            "            \"PlaysCount\": 29,\n" +
            "            \"StatusID\": 2,\n" +
            "            \"RejectReason\": null,\n" +
            "            \"CreatedOn\": \"2018-01-19T12:09:47.887\",\n" +
            "            \"ModifiedOn\": \"2018-01-19T12:09:47.887\",\n" +
            "            \"Songs\": null\n" +
            "          },\n" +
            "          \"Album\": {\n" +
            "            \"AlbumID\": 10,\n" +
            "            \"HashID\": \"3GJG018R\",\n" +
            "            \"ProviderID\": 1,\n" +
            "            \"Title\": {\n" +
            "              \"en\": \"Wael\",\n" +
            "              \"ar\": \"وائل\"\n" +
            "            },\n" +
            "            \"TrimmedTitle\": null,\n" +
            "            \"CountriesIETF\": [\n" +
            "              \"lb\"\n" +
            "            ],\n" +
            "            \"ArtistID\": 1,\n" +
            "            \"ReleaseDate\": \"1905-07-08T00:00:00\",\n" +
            "            \"FollowersCount\": 0,\n" +
            "            \"LikesCount\": 0,\n" +
            "            \"PlaysCount\": 48,\n" +
            "            \"UPC\": null,\n" +
            "            \"EAN\": null,\n" +
            "            \"StatusID\": 2,\n" +
            "            \"RejectReason\": null,\n" +
            "            \"CreatedOn\": \"2018-01-19T12:09:47.9\",\n" +
            "            \"ModifiedOn\": \"2018-01-19T12:09:47.9\",\n" +
            "            \"Songs\": null\n" +
            "          },\n" +
            "          \"Singles\": null\n" +
            "        }\n" +
            "      ],\n" +
            "      \"Artists\": [\n" +
            "        {\n" +
            "          \"ArtistID\": 1,\n" +
            "          \"HashID\": \"MZJM2JQK\",\n" +
            "          \"ProviderID\": 1,\n" +
            "          \"Title\": {\n" +
            "            \"en\": \"Wael Kfoury\",\n" +
            "            \"ar\": \"وائل كفوري\"\n" +
            "          },\n" +
            "          \"TrimmedTitle\": \"Wael Kfoury ; وائل كفوري\",\n" +
            "          \"Description\": {\n" +
            "            \"en\": \"Michel Emile Kfoury (Arabic: وائل اميل كفوري\u200e\u200e) (born September 14, 1974 in Hawch al Oumara, Zahlé, Lebanon), known by his stage name Wael Kfoury (وائل كفوري), is a Lebanese singer, musician, and songwriter. He is often called The king of romance.\",\n" +
            "            \"ar\": \"ميشال اميل كفوري (من مواليد 15 سبتمبر 1974 في حوش الامراء، زحلة، لبنان)، المعروف باسم وائل كفوري (وائل كفوري)، هو مغني وموسيقي لبناني، وكاتب الاغاني. وهو ابن أبوين لبنانيين، رمزي كفوري وهدى شربل\"\n" +
            "          },\n" +
            "          \"TrimmedDescription\": \"Michel Emile Kfoury (Arabic: وائل اميل كفوري\u200e\u200e) (born September 14, 1974 in Hawch al Oumara, Zahlé, Lebanon), known by his stage name Wael Kfoury (وائل كفوري), is a Lebanese singer, musician, and songwriter. He is often called The king of romance. ; ميشال اميل كفوري (من مواليد 15 سبتمبر 1974 في حوش الامراء، زحلة، لبنان)، المعروف باسم وائل كفوري (وائل كفوري)، هو مغني وموسيقي لبناني، وكاتب الاغاني. وهو ابن أبوين لبنانيين، رمزي كفوري وهدى شربل\",\n" +
            "          \"LanguagesIETF\": [\n" +
            "            \"ar\"\n" +
            "          ],\n" +
            "          \"CountriesIETF\": [\n" +
            "            \"lb\"\n" +
            "          ],\n" +
            "          \"FacebookURL\": \"https://www.facebook.com/waelkfouryonline/\",\n" +
            "          \"TwitterURL\": \"https://twitter.com/waelkfoury\",\n" +
            "          \"InstagramURL\": \"https://www.instagram.com/waelkfouryradio\",\n" +
            "          \"WebsiteURL\": \"http://waelkfoury.com/\",\n" +
            "          \"FollowersCount\": 0,\n" +
            "          \"LikesCount\": 0,\n" +
            "          \"PlaysCount\": 29,\n" +
            "          \"StatusID\": 2,\n" +
            "          \"RejectReason\": null,\n" +
            "          \"CreatedOn\": \"2018-01-19T12:09:47.887\",\n" +
            "          \"ModifiedOn\": \"2018-01-19T12:09:47.887\",\n" +
            "          \"Songs\": null\n" +
            "        }\n" +
            "      ],\n" +
            "      \"Albums\": [\n" +
            "        {\n" +
            "          \"AlbumID\": 10,\n" +
            "          \"HashID\": \"3GJG018R\",\n" +
            "          \"ProviderID\": 1,\n" +
            "          \"Title\": {\n" +
            "            \"en\": \"Wael\",\n" +
            "            \"ar\": \"وائل\"\n" +
            "          },\n" +
            "          \"TrimmedTitle\": \"Wael ; وائل\",\n" +
            "          \"CountriesIETF\": [\n" +
            "            \"lb\"\n" +
            "          ],\n" +
            "          \"ArtistID\": 1,\n" +
            "          \"ReleaseDate\": \"1905-07-08T00:00:00\",\n" +
            "          \"FollowersCount\": 0,\n" +
            "          \"LikesCount\": 0,\n" +
            "          \"PlaysCount\": 48,\n" +
            "          \"UPC\": null,\n" +
            "          \"EAN\": null,\n" +
            "          \"StatusID\": 2,\n" +
            "          \"RejectReason\": null,\n" +
            "          \"CreatedOn\": \"2018-01-19T12:09:47.9\",\n" +
            "          \"ModifiedOn\": \"2018-01-19T12:09:47.9\",\n" +
            "          \"Songs\": null\n" +
            "        }\n" +
            "      ],\n" +
            "      \"Lists\": null,\n" +
            "      \"Collections\": null,\n" +
            "      \"Providers\": null,\n" +
            "      \"Channels\": null\n" +
            "    },\n" +
            "    \"ErrorMessage\": null,\n" +
            "    \"TotalRecord\": 7,\n" +
            "    \"RequestTime\": 86.00370000000001\n" +
            "  },\n" +
            "  \"Message\": \"The operation MSA.Service.Catalog.Search.FreeSearch successfully completed.\"\n" +
            "}";

    /**
     * Ignores its arguments and runs a single parse-and-print pass over the embedded string. It
     * returns normally only if Gson accepts the whole document against the declared type. A key
     * whose JSON shape disagrees with the matching field's type, such as an object where a string
     * field is declared, throws and ends the run with a stack trace. That makes a failing run the
     * signal that the model classes and the payload have drifted apart.
     */
    public static void main(String[] args) {

        // Uses the default Gson configuration: no custom naming policy, no registered type
        // adapters and no custom date format. Keys are therefore matched to Java field names
        // exactly as spelled, including the leading capitals such as `SongID`, unless the model
        // fields carry `@SerializedName`. A JSON key with no matching field is skipped silently,
        // and a field with no matching key keeps its Java default. A typo in a model field name
        // therefore shows up as a null or zero in the printed output, not as an error.
        Gson gson = new Gson();


        // The anonymous subclass of `TypeToken` records the full parameterised type, which a plain
        // class literal cannot carry because of erasure. If only `ResponseTemplate.class` were
        // passed, Gson would not know what the generic `Data` slot holds. It would fill that slot
        // with generic map and list objects instead of `SearchResponse`, and a later cast would
        // fail. The trailing `getType()` hands Gson the reflective `Type` that `fromJson` needs.
        Type type = new TypeToken<ResponseTemplate<SearchResponse>>() {
        }.getType();

        // Reads the whole string in one call and builds the object graph recursively, following
        // the declared field types down through `Data`, `Explore`, and each song's nested artist
        // and album. JSON nulls, such as `ISRC` and `Lyrics`, leave the matching fields null.
        // Malformed JSON or a type mismatch raises an unchecked Gson exception here, and nothing
        // catches it. The string is a non-empty object, so the result is not null when the call
        // returns.
        ResponseTemplate<SearchResponse> response = gson.fromJson(jsonToParse, type);


        // Prints whatever `toString` of the response produces, so the usefulness of the output
        // depends on that method and on those of the nested model classes. If they do not override
        // it, only a class name and hash code appear, and the parsed field values are not shown.
        // Checking specific fields, such as the five songs or the `TotalRecord` of 7, would need
        // explicit accessors here.
        System.out.println(response.toString());

    }
}
