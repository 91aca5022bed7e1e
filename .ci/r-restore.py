#!/usr/bin/env python3
"""Puts back into the R classes that aapt wrote the framework attributes that .ci/aapt-res.py had to drop
from the AARs' styleables (attributes newer than the framework-res.apk aapt links against, e.g.
android:lStar). The libraries' code reads them (R.styleable.X_android_lStar) from the Android that
Robolectric runs, which knows them. Usage: r-restore.py <R.txt of each AAR>... -- <generated R.java>..."""
import re, sys

args = sys.argv[1:]
sep = args.index('--')
rtxts, rjavas = args[:sep], args[sep + 1:]

# framework attributes of each styleable, from the AARs' R.txt: {styleable: {field: id}}
want = {}
for f in rtxts:
    arrays, fields = {}, {}
    for line in open(f, encoding='utf-8'):
        m = re.match(r'int\[\] styleable (\w+) \{([^}]*)\}', line)
        if m:
            arrays[m.group(1)] = [int(x, 16) for x in m.group(2).replace(',', ' ').split()]
            continue
        m = re.match(r'int styleable (\w+) (\d+)', line)
        if m:
            fields[m.group(1)] = int(m.group(2))
    for name, ids in arrays.items():
        for field, idx in fields.items():
            if field.startswith(name + '_android_') and idx < len(ids) and ids[idx]:
                want.setdefault(name, {})[field] = ids[idx]

ARRAY = re.compile(r'public static final int\[\] (\w+) = \{([^}]*)\};')
FIELD = re.compile(r'public static final int (\w+)\s*=\s*(\d+);')
for path in rjavas:
    src = open(path, encoding='utf-8').read()
    at = src.find('public static final class styleable')
    if at < 0:
        continue
    head, body = src[:at], src[at:]
    arrays = list(ARRAY.finditer(body))
    out, pos = [], 0
    for k, m in enumerate(arrays):
        name = m.group(1)
        end = arrays[k + 1].start() if k + 1 < len(arrays) else len(body)
        seg = body[m.end():end]
        if name not in want:
            continue
        ids = [int(x, 16) for x in m.group(2).replace(',', ' ').split()]
        fields = {f: int(i) for f, i in FIELD.findall(seg) if f.startswith(name + '_')}
        missing = {f: i for f, i in want[name].items() if f not in fields}
        if not missing:
            continue
        entries = sorted([(ids[i], f) for f, i in fields.items()] + [(i, f) for f, i in missing.items()])
        index = {f: n for n, (_, f) in enumerate(entries)}
        seg = FIELD.sub(lambda g: 'public static final int %s = %d;' % (g.group(1), index.get(g.group(1), int(g.group(2)))), seg)
        seg = ''.join('\n        public static final int %s = %d;' % (f, index[f]) for f in sorted(missing)) + seg
        arr = 'public static final int[] %s = {\n            %s\n        };' % (name, ', '.join('0x%08x' % e[0] for e in entries))
        out.append(body[pos:m.start()] + arr + seg)
        pos = end
    if out:
        open(path, 'w', encoding='utf-8').write(head + ''.join(out) + body[pos:])
